/*
 * A control button built from one inflated layout: an icon, a name label, a circle background
 * panel and a loading indicator. Its on state is mirrored by setOn into the selected state of the
 * label, icon and panel, so state-based drawables and colors can restyle them. setLoading swaps
 * the icon for the loading indicator and disables the view, and the label stays visible in both
 * states.
 */
package com.jallaza.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.core.R;

public class VerticalControlBtn extends FrameLayout implements LoadingView {
   private View loadingView;
   private TextView nameText;
   private ImageView iconView;
   private View circlePanel;
   private boolean on;

   public VerticalControlBtn(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public VerticalControlBtn(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initView(context, attrs);
   }

   private void initView(Context context, AttributeSet attrs) {
      // With attachToRoot set to true, the layout is added under this view and this view is
      // returned, so root.findViewById searches the new children.
      View root = LayoutInflater.from(context).inflate(R.layout.layout_vertical_control_btn, this, true);
      this.loadingView = root.findViewById(R.id.loading_view);
      this.nameText = (TextView)root.findViewById(R.id.control_name_tv);
      this.iconView = (ImageView)root.findViewById(R.id.control_iv);
      this.circlePanel = root.findViewById(R.id.circle_panel);
      if(attrs != null) {
         TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerticalControlBtn);
         Drawable drawable = array.getDrawable(R.styleable.VerticalControlBtn_imageSrc);
         // Without imageSrc the icon keeps whatever image the layout gives it.
         if(drawable != null) {
            this.iconView.setImageDrawable(drawable);
         }

         this.nameText.setText(array.getText(R.styleable.VerticalControlBtn_text));
         int color = array.getColor(R.styleable.VerticalControlBtn_textColor, 0);
         // A color of 0 is treated as unset and keeps the layout's text color.
         if(color != 0) {
            this.nameText.setTextColor(color);
         }

         float textSize = array.getDimension(R.styleable.VerticalControlBtn_textSize, 0.0F);
         if(textSize > 0.0F) {
            // Unit 0 is pixels, and getDimension has already converted the XML value to pixels, so
            // the size is applied as read.
            this.nameText.setTextSize(0, textSize);
         }

         // The isOn flag comes from a second styleable, RemoteControlSwitchButton, read from the
         // same attrs.
         TypedArray switchArray = context.obtainStyledAttributes(attrs, R.styleable.RemoteControlSwitchButton);
         this.on = switchArray.getBoolean(R.styleable.RemoteControlSwitchButton_isOn, false);
         switchArray.recycle();
         // Pushes the initial state into the three views. Without attrs this call is skipped, on
         // stays false and the views keep their layout state.
         this.setOn(this.on);
         array.recycle();
      }

   }

   public boolean isOn() {
      return this.on;
   }

   @Override
   public void setLoading(boolean loading) {
      byte visibility;
      if(loading) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      this.iconView.setVisibility(visibility);
      if(loading) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      this.loadingView.setVisibility(visibility);
      // The view is disabled while loading and enabled again when loading ends.
      this.setEnabled(loading ^ true);
   }

   public void setName(String name) {
      this.nameText.setText((CharSequence)name);
   }

   public void setOn(boolean on) {
      this.on = on;
      this.nameText.setSelected(on);
      this.iconView.setSelected(on);
      this.circlePanel.setSelected(on);
   }
}

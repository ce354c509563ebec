/*
 * A button-like FrameLayout that inflates a text label and a rotating loading image and shows one
 * of them at a time. It starts with the label visible and the loader gone. setLoading(true) shows
 * the loader, hides the label and disables the view, and setLoading(false) reverses all three.
 */
package com.jallaza.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jallaza.core.R;

public class SimpleLoadingButton extends FrameLayout implements LoadingView {
   private TextView textView;
   private AutoRotateImageView loadingView;

   public SimpleLoadingButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initView(context, attrs);
   }

   private void initView(Context context, AttributeSet attrs) {
      // Passing this as the root attaches the inflated views to this FrameLayout, which lets the
      // findViewById calls below find them.
      LayoutInflater.from(context).inflate(R.layout.layout_simple_loading_button, this);
      this.textView = (TextView)this.findViewById(R.id.content_tv);
      this.loadingView = (AutoRotateImageView)this.findViewById(R.id.loading_view);
      if(attrs != null) {
         TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimpleLoadingButton);
         // A missing text attribute gives null, which leaves the label empty.
         CharSequence text = array.getText(R.styleable.SimpleLoadingButton_text);
         this.textView.setText(text);
         array.recycle();
      }

      // 8 is GONE and 0 is VISIBLE, so the loader takes no space until loading starts.
      this.loadingView.setVisibility(8);
      this.textView.setVisibility(0);
   }

   @Override
   public void setLoading(boolean loading) {
      byte loadingVisibility;
      if(loading) {
         loadingVisibility = 0;
      } else {
         loadingVisibility = 8;
      }

      this.loadingView.setVisibility(loadingVisibility);
      byte textVisibility;
      if(loading) {
         textVisibility = 8;
      } else {
         textVisibility = 0;
      }

      this.textView.setVisibility(textVisibility);
      // loading ^ true equals !loading, so the button ignores clicks while it is loading.
      this.setEnabled(loading ^ true);
   }

   public void setText(String text) {
      this.textView.setText((CharSequence)text);
   }
}

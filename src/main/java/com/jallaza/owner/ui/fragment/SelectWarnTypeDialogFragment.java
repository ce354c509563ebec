/*
 * Shows a full-width bottom dialog for picking a fence warning type, "IN" or "OUT", and hands the
 * choice to the hosting activity. The preselected value travels through the arguments from
 * newInstance into selectedType in onCreate. onCreateView then checks the matching radio button
 * and installs a listener that rewrites selectedType on each change. Done reports selectedType
 * through the listener taken in onAttach and dismisses; close just dismisses.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jallaza.owner.R;

public class SelectWarnTypeDialogFragment extends DialogFragment {

  private static final String ARG_select_TYPE = "arg_select_type";
  ImageView closeButton;
  TextView doneButton;
  RadioGroup typeGroup;
  private OnSelectFenceWarnTypeListener listener;
  /**
   * Null when no arguments or no value were given; in that case no button starts checked, and done
   * does nothing until the user picks one.
   */
  private String selectedType;

  public SelectWarnTypeDialogFragment() {
  }

  public static SelectWarnTypeDialogFragment newInstance(String select) {
    SelectWarnTypeDialogFragment fragment = new SelectWarnTypeDialogFragment();
    Bundle args = new Bundle();
    args.putString(ARG_select_TYPE, select);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Only an activity that implements OnSelectFenceWarnTypeListener can host this dialog; any
    // other host makes attaching fail with a RuntimeException.
    if (context instanceof OnSelectFenceWarnTypeListener) {
      listener = (OnSelectFenceWarnTypeListener) context;
    } else {
      throw new RuntimeException(
          context.toString() + " must implement" + " OnSelectFenceWarnTypeListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      selectedType = getArguments().getString(ARG_select_TYPE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The title request must come before the dialog's content is set. Ignoring outside taps leaves
    // the buttons as the on-screen ways to close it.
    getDialog().setCanceledOnTouchOutside(false);
    View fragmentView =
        inflater.inflate(R.layout.fragment_select_warn_type_dialog, container, false);
    closeButton = fragmentView.findViewById(R.id.close_btn);
    closeButton.setOnClickListener(clickListener);
    doneButton = fragmentView.findViewById(R.id.done_btn);
    doneButton.setOnClickListener(clickListener);
    typeGroup = fragmentView.findViewById(R.id.warn_type);
    // Preselection happens before the listener is attached and so does not trigger it. Example:
    // newInstance("OUT") checks R.id.warn_type_out, and done reports "OUT" unless the user
    // switches to "IN".
    if ("IN".equals(selectedType)) {
      typeGroup.check(R.id.warn_type_in);
    } else if ("OUT".equals(selectedType)) {
      typeGroup.check(R.id.warn_type_out);
    }
    typeGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.warn_type_in) {
          selectedType = "IN";
        } else if (checkedId == R.id.warn_type_out) {
          selectedType = "OUT";
        }
      }
    });
    return fragmentView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The window exists once super.onStart has shown the dialog. Its background is made
    // transparent, and the window is anchored to the bottom at full width and content height.
    Window window = getDialog().getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
  }

  private final OnClickListener clickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.done_btn:
          // Without a selected type the dialog stays open
          if (TextUtils.isEmpty(selectedType)) {
            break;
          }
          listener.onWarnTypeSelected(selectedType);
          // fall through to dismiss
        case R.id.close_btn:
          dismiss();
          break;
        default:
          break;
      }
    }
  };

  public interface OnSelectFenceWarnTypeListener {
    void onWarnTypeSelected(String type);
  }
}

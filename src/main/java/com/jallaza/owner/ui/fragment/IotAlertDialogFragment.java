/*
 * Shows a message in an untitled dialog with two buttons and reports the press to the hosting
 * context, passing back the tag it was created with. newInstance stores message and tag as
 * arguments and onCreate reads them back; onAttach demands that the context implement
 * OnIotDialogClickListener, and onDetach drops that reference.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jallaza.owner.R;

public class IotAlertDialogFragment extends DialogFragment {
    private static final String ARG_MSG = "arg_msg";
    private static final String ARG_TAG = "arg_tag";

    private String message;
    private String tag;
    private OnIotDialogClickListener listener;

    private TextView messageView;

    public IotAlertDialogFragment() {
    }

    /**
     * Values travel in the arguments bundle, so they are restored when the system recreates the
     * fragment through the empty constructor.
     */
    public static IotAlertDialogFragment newInstance(String message, String tag) {
        IotAlertDialogFragment fragment = new IotAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MSG, message);
        args.putString(ARG_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is notified before dismiss, while the reference set in onAttach is still held.
     */
    private void onOkClicked(View view) {
        listener.onConfirm(tag);
        dismiss();
    }

    private void onCancelClicked(View view) {
        listener.onCancel(tag);
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the host context is accepted as listener; any other host makes the dialog fail as
        // soon as it attaches.
        if (context instanceof OnIotDialogClickListener) {
            listener = (OnIotDialogClickListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnIotDialogClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            message = getArguments().getString(ARG_MSG);
            tag = getArguments().getString(ARG_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set. Outside touches
        // are ignored, but back still cancels the dialog without calling the listener.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_iot_alert_dialog, container, false);
        messageView = (TextView) view.findViewById(R.id.msg_tv);

        view.findViewById(R.id.cancel).setOnClickListener(v -> onCancelClicked(v));

        view.findViewById(R.id.ok).setOnClickListener(v -> onOkClicked(v));

        // With no arguments message is null, which TextView shows as empty text.
        messageView.setText(message);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Swaps the window's default background for a transparent one, so the window draws no
        // background of its own around the layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface OnIotDialogClickListener {
        void onConfirm(String tag);

        void onCancel(String tag);
    }
}

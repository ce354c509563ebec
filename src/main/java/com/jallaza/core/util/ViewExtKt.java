/*
 * View helpers: toggling a TextView between enabled and disabled looks, reading its text,
 * null-tolerant show, hide and click wiring, and text-change listeners. The $default variants
 * replace the arguments flagged in a bit mask with defaults, then delegate. addDelayedTextListener
 * pairs a Handler with a TextWatcher. Each edit cancels the pending message and posts a new one
 * carrying the text, so the callback only receives the text once delayMillis passes without
 * another edit.
 */
package com.jallaza.core.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jallaza.core.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ViewExtKt {

    public static void enableView$default(TextView textView, int backgroundRes, int colorRes, int mask, Object marker){
        // Bit 1 flags backgroundRes and bit 2 flags colorRes as omitted; mask 3 makes the view
        // clickable with white text and leaves its background alone.
        if ((mask & 1) != 0) {
            backgroundRes = -1;
        }

        if ((mask & 2) != 0) {
            colorRes = R.color.white;
        }

        enableView(textView, backgroundRes, colorRes);
    }

    public static final void enableView(@NotNull TextView textView, int backgroundRes , int colorRes){
        Intrinsics.checkParameterIsNotNull(textView, "receiver$0");
        textView.setClickable(true);
        // -1 means keep the current background; any other value must be a drawable resource id.
        if (backgroundRes != -1) {
            textView.setBackgroundResource(backgroundRes);
        }

        // colorRes must name a color resource, or getColor throws Resources.NotFoundException.
        textView.setTextColor(textView.getResources().getColor(colorRes));
    }

    public static void disableView$default(TextView textView, int backgroundRes, int colorRes, int mask, Object marker){
        // The same bit layout as enableView$default, but the default text color is white_press.
        if ((mask & 1) != 0) {
            backgroundRes = -1;
        }

        if ((mask & 2) != 0) {
            colorRes = R.color.white_press;
        }

        disableView(textView, backgroundRes, colorRes);
    }

    public static final void disableView(@NotNull TextView textView, int backgroundRes , int colorRes){
        Intrinsics.checkParameterIsNotNull(textView, "receiver$0");
        // A later View.setOnClickListener call makes the view clickable again, so disabling must
        // come after any click wiring.
        textView.setClickable(false);
        if (backgroundRes != -1) {
            textView.setBackgroundResource(backgroundRes);
        }

        textView.setTextColor(textView.getResources().getColor(colorRes));
    }

    public static final String getTextString(@NotNull TextView textView){
        Intrinsics.checkParameterIsNotNull(textView, "receiver$0");
        // Returns a snapshot copy, so later edits do not change the returned string.
        return textView.getText().toString();
    }

    public static final void show(View view) {
        if (view != null) {
            // 0 is View.VISIBLE and 8 is View.GONE; a null view is ignored.
            view.setVisibility(0);
        }

    }

    public static final void hide(View view) {
        if (view != null) {
            view.setVisibility(8);
        }

    }

    public static final void setClickListener(View view, @NotNull View.OnClickListener click) {
        // Only the listener is required; a null view makes this a no-op.
        Intrinsics.checkParameterIsNotNull(click, "click");
        if (view != null) {
            view.setOnClickListener(click);
        }

    }

    public static final void setClickAction(View view, final Function1<? super View, Unit> click) {
        Intrinsics.checkParameterIsNotNull(click, "click");
        if (view != null) {
            view.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                public final void onClick(View it) {
                    // Unlike setClickListener, the Kotlin function receives the clicked view.
                    Intrinsics.checkExpressionValueIsNotNull(it, "it");
                    click.invoke(it);
                }
            }));
        }

    }

    /**
     * Each EditText gets its own watcher, all calling the same argument-less callback, so the
     * callback must read current values itself; an empty array registers nothing, and repeated
     * calls stack extra watchers.
     */
    public static final void addTextChangeListeners(@NotNull EditText[] editTexts, @NotNull final Function0<Unit> afterChange) {
        Intrinsics.checkParameterIsNotNull(editTexts, "receiver$0");
        Intrinsics.checkParameterIsNotNull(afterChange, "afterChange");
        EditText[] listener = editTexts;
        int length = editTexts.length;

        for (int index = 0; index < length; ++index) {
            EditText listener1 = listener[index];
            TextWatcher listener2 = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    afterChange.invoke();
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            };
            listener1.addTextChangedListener(listener2);
        }

    }

    public static final void addTextChangeListener(@NotNull EditText editText, @NotNull final Function1<? super Editable, Unit> afterChange) {
        Intrinsics.checkParameterIsNotNull(editText, "receiver$0");
        Intrinsics.checkParameterIsNotNull(afterChange, "afterChange");
        TextWatcher listener = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The callback gets the live Editable, whose contents keep changing after it
                // returns.
                afterChange.invoke(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int count, int before) {
            }
        };
        editText.addTextChangedListener(listener);
    }

    // Delivers only the latest text once no further change arrives within delayMillis.
    public static final void addDelayedTextListener(@NotNull EditText editText, final long delayMillis, @NotNull final Function1<? super String, Unit> afterChange) {
        Intrinsics.checkParameterIsNotNull(editText, "receiver$0");
        Intrinsics.checkParameterIsNotNull(afterChange, "afterChange");
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, typically the UI thread; messages are handled and consumed only when what is 0.
        final Handler handler = new Handler((Handler.Callback) (new Handler.Callback() {
            public final boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    Function1 callback = afterChange;
                    Intrinsics.checkExpressionValueIsNotNull(msg, "it");
                    Bundle data = msg.getData();
                    // Reads the value under the same "key" the watcher stores it with.
                    String value = data.getString("key");
                    Intrinsics.checkExpressionValueIsNotNull(value, "it.data.getString(KEY)");
                    callback.invoke(value);
                }

                return true;
            }
        }));
        TextWatcher listener = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // With delayMillis 500, typing "a" at 0 ms and "ab" at 200 ms cancels the first
                // post, so only "ab" arrives, at 700 ms.
                if (handler.hasMessages(0)) {
                    handler.removeMessages(0);
                }

                Message msg = new Message();
                msg.what = 0;
                Bundle b = new Bundle();
                // The text is copied into the message now, so later edits cannot change what this
                // pending message delivers.
                b.putString("key", String.valueOf(s));
                msg.setData(b);
                handler.sendMessageDelayed(msg, delayMillis);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        editText.addTextChangedListener(listener);
    }
}

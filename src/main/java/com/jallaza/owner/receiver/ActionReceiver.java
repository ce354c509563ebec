/*
 * Broadcast receiver that maps two local actions, message received and message readied, onto
 * optional no-argument callbacks supplied at construction. A null callback means that action is
 * ignored. The no-argument constructor yields a receiver that reacts to neither action.
 */
package com.jallaza.owner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ActionReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion(null);
    private final kotlin.jvm.functions.Function0<Unit> messageReceiveAction;
    private final kotlin.jvm.functions.Function0<Unit> messageReadiedAction;
    private static final String ACTION_MESSAGE_RECEIVE = "com.jallaza.owner.message_receive";
    private static final String ACTION_MESSAGE_READIED = "com.jallaza.owner.message_readied";

    public ActionReceiver(kotlin.jvm.functions.Function0<Unit> messageReceiveAction,
                          kotlin.jvm.functions.Function0<Unit> messageReadiedAction) {
        this.messageReceiveAction = messageReceiveAction;
        this.messageReadiedAction = messageReadiedAction;
    }

    // Each set bit of mask replaces the matching action with null
    public ActionReceiver(kotlin.jvm.functions.Function0 messageReceiveAction, kotlin.jvm.functions.Function0 messageReadiedAction, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 keeps messageReceiveAction and passes null for messageReadiedAction,
        // while mask 3 nulls both.
        this((mask & 1) != 0 ? null : messageReceiveAction,
                (mask & 2) != 0 ? null : messageReadiedAction);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        kotlin.jvm.functions.Function0<Unit> action;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        // A broadcast without an action falls through and does nothing.
        String intentString = intent.getAction();
        if(intentString != null) {
            // The hash code only narrows the choice, and the equals check in each case decides, so
            // another string with the same hash does nothing.
            switch(intentString.hashCode()) {
                case 24211733:
                    if(intentString.equals(ACTION_MESSAGE_READIED)) {
                        action = this.messageReadiedAction;
                        if(action != null) {
                            action.invoke();
                            return;
                        }
                    }
                    // Reached when the action is not readied or its callback is null; the receive
                    // case is never entered from here.
                    break;
                case 26089094:
                    if(intentString.equals(ACTION_MESSAGE_RECEIVE)) {
                        action = this.messageReceiveAction;
                        if(action != null) {
                            action.invoke();
                        }
                    }
            }
        }

    }

    public ActionReceiver() {
        // Passes mask 3, so both callbacks are null and onReceive ignores every broadcast.
        this(null, null, 3, null);
    }
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

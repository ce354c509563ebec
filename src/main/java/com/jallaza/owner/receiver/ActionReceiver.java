package com.jallaza.owner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import c.e.b.g;
import c.e.b.j;
import c.r;

/**
 * Runs one of two optional callbacks for the message-received and message-read actions.
 */
public final class ActionReceiver extends BroadcastReceiver {
    public static final Companion Companion = new Companion(null);
    private final c.e.a.a_2<r> messageReceiveAction;
    private final c.e.a.a_2<r> messageReadiedAction;
    private static final String ACTION_MESSAGE_RECEIVE = "com.jallaza.owner.message_receive";
    private static final String ACTION_MESSAGE_READIED = "com.jallaza.owner.message_readied";

    public ActionReceiver(c.e.a.a_2<r> messageReceiveAction,
                          c.e.a.a_2<r> messageReadiedAction) {
        this.messageReceiveAction = messageReceiveAction;
        this.messageReadiedAction = messageReadiedAction;
    }

    // Each set bit of mask replaces the matching action with null
    public ActionReceiver(c.e.a.a_2 messageReceiveAction, c.e.a.a_2 messageReadiedAction, int mask, g marker) {
        // For example, mask 3 nulls both actions, so the no-argument constructor builds a receiver
        // that ignores every broadcast.
        this((mask & 1) != 0 ? null : messageReceiveAction,
                (mask & 2) != 0 ? null : messageReadiedAction);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        c.e.a.a_2<r> action;
        j.b(context, "context");
        j.b(intent, "intent");
        String intentString = intent.getAction();
        if(intentString != null) {
            // The cases are String.hashCode() values; equals() then rejects a different action
            // that shares the hash.
            switch(intentString.hashCode()) {
                case 955132344:
                    if(intentString.equals(ACTION_MESSAGE_READIED)) {
                        action = this.messageReadiedAction;
                        // A null action means that broadcast is ignored.
                        if(action != null) {
                            action.q_();
                            return;
                        }
                    }
                    break;
                case 957009705:
                    if(intentString.equals(ACTION_MESSAGE_RECEIVE)) {
                        action = this.messageReceiveAction;
                        if(action != null) {
                            action.q_();
                        }
                    }
            }
        }

    }

    public ActionReceiver() {
        this(null, null, 3, null);
    }
    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }
    }
}

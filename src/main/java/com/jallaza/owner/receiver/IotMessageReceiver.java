/*
 * Receives the local message_receive broadcast, reads the IotMessage stored under key_data and
 * hands it to the listener given at construction. Broadcasts with other actions, a missing message
 * or a null listener cause no call.
 */
package com.jallaza.owner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jallaza.owner.model.entity.IotMessage;

public class IotMessageReceiver extends BroadcastReceiver {
    private final IotMessageListener listener;
    public interface IotMessageListener {
        void onMessage(IotMessage iotMessage);
    }

    public IotMessageReceiver(IotMessageListener listener) {
        this.listener = listener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.jallaza.owner.message_receive".equals(intent.getAction())) {
            // The cast expects the extra to have been put as an IotMessage, as MessageHandler
            // does.
            final IotMessage imessage = (IotMessage) intent.getSerializableExtra("key_data");
            if (imessage != null) {
                if (listener != null) {
                    listener.onMessage(imessage);
                }
            }
        }
    }

}

/*
 * Handles a raw MQTT payload by parsing it into an IotMessage and saving it through the API client
 * with the current driver UUID. When the save reports true, it sends the parsed message as a local
 * broadcast with action com.jallaza.owner.message_receive and the extra key_data.
 * IotMessageReceiver and ActionReceiver listen for that action. attach and detach are empty, so
 * the handler keeps no monitor state.
 */
package com.jallaza.owner.dialog2.message;

import android.content.Context;
import android.content.Intent;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.blankj.utilcode.util.LogUtils;
import com.jallaza.core.model.mqtt.Monitor;
import com.jallaza.owner.dialog2.PushMessageParser;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.model.session.UserSession;

import java.io.Serializable;

public final class MessageHandler implements com.jallaza.core.model.mqtt.MessageHandler {

  @Override
  public void handle(String content) {
    // Logs the payload at error level and again at debug level; String.valueOf turns a null
    // payload into "null" instead of throwing.
    LogUtils.e("owner MessageHandler", String.valueOf(content));
    LogUtils.d(new Object[]{"MessageHandler", String.valueOf(content)});

    // The parsed message lives in iotMessage.element so the callback broadcasts the same object that was
    // saved.
    Ref.ObjectRef<IotMessage> iotMessage = new Ref.ObjectRef<>();
    iotMessage.element = PushMessageParser.parse(content);
    ApiClient.saveMessage(iotMessage.element, UserSession.getDriverUuid())
        .subscribe(new Consumer() {
          @Override
          public void accept(Object o) {
            // The success value arrives untyped and is cast to Boolean; a false result skips the
            // broadcast entirely.
            broadcastMessage((Boolean) o);
          }

          public final void broadcastMessage(Boolean it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            if (it.booleanValue()) {
              // The top activity serves as the Context for looking up the LocalBroadcastManager at
              // the time the save completes.
              androidx.localbroadcastmanager.content.LocalBroadcastManager instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance((Context) com.blankj.utilcode.util.ActivityUtils.getTopActivity());
              Intrinsics.checkExpressionValueIsNotNull(instance, "LocalBroadcastManager.ge…tyUtils.getTopActivity())");
              Intent intent = new Intent("com.jallaza.owner.message_receive");
              // Puts the same object that was saved, as a Serializable, so receivers can read it
              // back with getSerializableExtra.
              intent.putExtra("key_data", (Serializable) iotMessage.element);
              instance.sendBroadcast(intent);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            // A failed save is only logged, and the message is neither broadcast nor retried.
            LogUtils.e("owner MessageHandler", String.valueOf(throwable));
          }
        });
  }

  @Override
  public void attach(Monitor monitor) {
  }

  @Override
  public void detach() {
  }
}

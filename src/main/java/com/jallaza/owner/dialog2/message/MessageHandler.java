package com.jallaza.owner.dialog2.message;

import android.content.Context;
import android.content.Intent;

import b.a.d.d_2;

import c.e.b.j;
import c.e.b.q;

import com.blankj.utilcode.util.h;
import com.jallaza.core.model.mqtt.Monitor;
import com.jallaza.owner.dialog2.PushMessageParser;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.model.session.UserSession;

import java.io.Serializable;

/**
 * Saves each pushed message for the current driver, then broadcasts it locally only if the save
 * reports true.
 */
public final class MessageHandler implements com.jallaza.core.model.mqtt.MessageHandler {

  @Override
  public void handle(String content) {
    h.d("owner MessageHandler", String.valueOf(content));
    h.a(new Object[]{"MessageHandler", String.valueOf(content)});

    // The parsed message lives in iotMessage.a so the callback broadcasts the same object that was
    // saved.
    q.c_2<IotMessage> iotMessage = new q.c_2<>();
    iotMessage.a = PushMessageParser.parse(content);
    ApiClient.saveMessage(iotMessage.a, UserSession.getDriverUuid())
        .b(new d_2() {
          @Override
          public void accept(Object o) {
            broadcastMessage((Boolean) o);
          }

          public final void broadcastMessage(Boolean it) {
            j.a(it, "it");
            if (it.booleanValue()) {
              androidx.i.a.a_2 instance = androidx.i.a.a_2.a((Context) com.blankj.utilcode.util.a_2.a());
              j.a(instance, "LocalBroadcastManager.ge…tyUtils.getTopActivity())");
              // Action and "key_data" must match what ActionReceiver and IotMessageReceiver listen
              // for.
              Intent intent = new Intent("com.jallaza.owner.message_receive");
              intent.putExtra("key_data", (Serializable) iotMessage.a);
              instance.a(intent);
            }
          }
        });
  }

  /**
   * No per-monitor state is kept, so attach and detach do nothing.
   */
  @Override
  public void attach(Monitor monitor) {
  }

  @Override
  public void detach() {
  }
}

/*
 * Receives connectivity-change broadcasts and sorts the reported NetworkInfo, by state and type,
 * into a callback and a type code. The codes are 0 for Wi-Fi, 1 for any other type and 3 when the
 * intent carries no NetworkInfo. A connected network goes to onConnected, which runs the optional
 * connect job from the one-argument constructor and ignores the type. Every other case goes to
 * onDisconnected, the shared no-op listener. TYPE_MOBILE and TYPE_NONE get their values in the
 * static initializer, so both are set before any receiver exists.
 */
package com.jallaza.owner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    public static final NetworkChangeReceiver.Companion Companion;
    /**
     * Fixed to the shared no-op listener, so a disconnect or missing NetworkInfo has no effect
     * beyond a non-null check on the context.
     */
    private final Function2<Context, Integer, Unit> onDisconnected = (Function2) NoOpListener.INSTANCE;

    private final Function2<Context, Integer, Unit> onConnected;

    private static final int TYPE_WIFI = 0;
    /**
     * Not final and assigned in the static block below, unlike TYPE_WIFI, which is a constant 0.
     */
    private static int TYPE_MOBILE;
    private static int TYPE_NONE;


    /**
     * Stays null unless the one-argument constructor was used; onConnected reads it on every
     * connect instead of capturing it.
     */
    private kotlin.jvm.functions.Function0<Unit> connectJob;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        String intentString = intent.getAction();
        if(intentString != null) {
            switch(intentString.hashCode()) {
                case -1172645946:
                    if(intentString.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                        // Reads the extra under the name "networkInfo", the same string as
                        // ConnectivityManager.EXTRA_NETWORK_INFO.
                        NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
                        if(networkInfo != null) {
                            Function2<Context, Integer, Unit> listener;
                            int networkType;
                            // getType() == 1 is ConnectivityManager.TYPE_WIFI
                            if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                                if (networkInfo.getType() == 1) {
                                    listener = this.onConnected;
                                    networkType = TYPE_WIFI;
                                } else {
                                    listener = this.onConnected;
                                    networkType = TYPE_MOBILE;
                                }
                            } else if (networkInfo.getType() == 1) {
                                listener = this.onDisconnected;
                                networkType = TYPE_WIFI;
                            } else {
                                listener = this.onDisconnected;
                                networkType = TYPE_MOBILE;
                            }

                            // Example: a connected type-1 network calls onConnected with 0, and a
                            // disconnected type-0 network calls onDisconnected with 1.
                            listener.invoke(context, networkType);
                        } else {
                            // A missing NetworkInfo counts as disconnected and is reported with
                            // TYPE_NONE, that is 3.
                            this.onDisconnected.invoke(context, TYPE_NONE);
                        }
                    }
            }
        }

    }

    public NetworkChangeReceiver(kotlin.jvm.functions.Function0<Unit> doConnectJob) {
        // Delegates first so that onConnected exists, then records the job that onConnected will
        // run.
        this();
        this.connectJob = doConnectJob;
    }

    public NetworkChangeReceiver() {
        // The anonymous callback reads connectJob through the outer instance at call time, so a
        // job set after this constructor returns is still run.
        this.onConnected = new Function2<Context, Integer, Unit>() {
            @Override
            public Unit invoke(Context context, Integer networkType) {
                this.trigger(context, networkType.intValue());
                return Unit.INSTANCE;
            }

            public final void trigger(Context context, int networkType) {
                Intrinsics.checkParameterIsNotNull(context, "<anonymous parameter 0>");
                kotlin.jvm.functions.Function0<Unit> job = NetworkChangeReceiver.this.connectJob;
                if(job != null) {
                    job.invoke();
                }

            }

        };
    }

    static {
        TYPE_MOBILE = 1;
        TYPE_NONE = 3;
        Companion = new NetworkChangeReceiver.Companion((DefaultConstructorMarker)null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}

package com.jallaza.owner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import c.e.a.m;
import c.e.b.g;
import c.e.b.j;
import c.r;

/**
 * Only a connect does work: onConnected runs connectJob for any network type, while disconnects go
 * to the no-op listener.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
    public static final NetworkChangeReceiver.Companion Companion;
    /**
     * Disconnects are deliberately ignored by default.
     */
    private final m<Context, Integer, r> onDisconnected = (m) NoOpListener.INSTANCE;

    private final m<Context, Integer, r> onConnected;

    /**
     * Type codes handed to listeners: 0 Wi-Fi, 1 mobile (any non-Wi-Fi network), 3 no network
     * info.
     */
    private static final int TYPE_WIFI = 0;
    private static int TYPE_MOBILE;
    private static int TYPE_NONE;


    /**
     * Stays null with the no-argument constructor, and then a connect does nothing.
     */
    private c.e.a.a_2<r> connectJob;

    @Override
    public void onReceive(Context context, Intent intent) {
        j.b(context, "context");
        j.b(intent, "intent");
        String intentString = intent.getAction();
        if(intentString != null) {
            switch(intentString.hashCode()) {
                case -1172645946:
                    if(intentString.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                        NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
                        if(networkInfo != null) {
                            m<Context, Integer, r> listener;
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

                            listener.a(context, networkType);
                        } else {
                            this.onDisconnected.a(context, TYPE_NONE);
                        }
                    }
            }
        }

    }

    public NetworkChangeReceiver(c.e.a.a_2<r> doConnectJob) {
        // this() builds onConnected first; it reads connectJob only when triggered, so it sees
        // this later assignment.
        this();
        this.connectJob = doConnectJob;
    }

    public NetworkChangeReceiver() {
        this.onConnected = new m<Context, Integer, r>() {
            @Override
            public r a(Context context, Integer networkType) {
                this.trigger(context, networkType.intValue());
                return r.a;
            }

            public final void trigger(Context context, int networkType) {
                j.b(context, "<anonymous parameter 0>");
                c.e.a.a_2<r> job = NetworkChangeReceiver.this.connectJob;
                if(job != null) {
                    job.q_();
                }

            }

        };
    }

    static {
        TYPE_MOBILE = 1;
        TYPE_NONE = 3;
        Companion = new NetworkChangeReceiver.Companion((g)null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }
    }

}

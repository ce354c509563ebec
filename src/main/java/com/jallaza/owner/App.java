/*
 * Sets up the application's shared services once per process. attachBaseContext installs MultiDex
 * before anything else runs. onCreate stores the static instance first, then runs a fixed
 * sequence: crash reporting, utility and storage libraries, the HTTP stack, social sharing and
 * login keys, pull-to-refresh defaults, session restore, the two MQTT connections, and finally the
 * top message bar and its style. The private helpers are called only from onCreate.
 */
package com.jallaza.owner;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.jallaza.base.net.NetConfig;
import com.jallaza.base.net.NetworkProvider;
import com.jallaza.base.util.AppContext;
import com.jallaza.core.CoreApplication;
import com.jallaza.core.model.api.InstanceConverterFactory;
import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.mqtt.MqttManager;
import com.jallaza.core.util.ClientIdKt;
import com.jallaza.core.widget.TopMessageBar;
import com.jallaza.core.widget.TopMessageStyle;
import com.jallaza.mqtt.config.ConnectionConfig;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.session.UserSession;
import com.jallaza.social.SocialConfig;
import com.jallaza.social.SocialManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class App extends CoreApplication {

    /**
     * Stays null until onCreate assigns it, so getInstance returns null if it is called before the
     * application is created.
     */
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    /**
     * Builds a new ClassicsFooter for each refresh layout; the default footer creator registered
     * in setupSmartRefresh calls it.
     */
    private static RefreshFooter createFooter(Context context, RefreshLayout refreshLayout) {
        return new ClassicsFooter(context);
    }

    /**
     * Builds a new ClassicsHeader for each refresh layout; the default header creator registered
     * in setupSmartRefresh calls it.
     */
    private static RefreshHeader createHeader(Context context, RefreshLayout refreshLayout) {
        return new ClassicsHeader(context);
    }

    /**
     * Builds two MQTT connection configs and hands both to MqttManager in list order: the first
     * has an empty id and the second has the id "notify". Each config calls generateClientId on
     * its own instead of sharing one value.
     */
    private void initMessageChannels() {
        ConnectionConfig lc = new ConnectionConfig();
        lc.id = "";
        lc.userName = "Tbox2019";
        lc.clientId = ClientIdKt.generateClientId();
        lc.serverUri = "";

        ConnectionConfig notifyLc = new ConnectionConfig();
        notifyLc.id = "notify";
        notifyLc.userName = "Tbox2019";
        notifyLc.clientId = ClientIdKt.generateClientId();
        notifyLc.serverUri = "tcp://notify.example:40011";

        List<ConnectionConfig> list = new ArrayList<>();
        list.add(lc);
        list.add(notifyLc);

        MqttManager.companion.getInstance().init(this, list);
    }

    /**
     * Builds one NetConfig from a fixed base URL, the HTTP client built by ApiClient, and a
     * converter factory created for Dummy. It then passes that config to NetworkProvider.init,
     * which runs before the later onCreate steps.
     */
    private void initNetwork() {
        NetConfig config = new NetConfig.Builder("https://api-server.example:30001")
                .client(ApiClient.buildHttpClient(""))
                .addConverterFactory(InstanceConverterFactory.create(Dummy.class))
                .build();
        NetworkProvider.init(config);
    }

    /**
     * Turns off load-more when the content does not fill the layout, so short lists do not trigger
     * loading the next page.
     */
    private static void configureRefresh(Context context, RefreshLayout layout) {
        layout.setEnableLoadMoreWhenContentNotFull(false);
    }

    /**
     * Despite its name, this sets up SocialManager with share keys and login keys and configures
     * no logging.
     */
    private void initLogger() {
        SocialConfig config = new SocialConfig.Builder()
                .setShareKeys("", "")
                .setLoginKeys("", "")
                .build();
        SocialManager.init(this, config);
    }

    /**
     * Registers static defaults on SmartRefreshLayout for initialization, the header and the
     * footer. Each lambda only forwards to the matching private helper.
     */
    private void setupSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            configureRefresh(context, layout);
        });
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return createHeader(context, layout);
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return createFooter(context, layout);
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext so classes in secondary dex files can be
        // loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer runs, so code reached from the later steps can already
        // use getInstance.
        instance = this;
        CrashReport.initCrashReport(this, "", false);
        Utils.init(this);
        // Runs after Utils.init and switches off LogUtils output for the whole app.
        com.blankj.utilcode.util.LogUtils.getConfig().setLogSwitch(false);
        AppContext.init(this);
        com.orhanobut.hawk.Hawk.init(this).build();
        initNetwork();
        initLogger();
        setupSmartRefresh();
        UserSession.restore();
        initMessageChannels();

        // install must come before getInstance on the next line, which applies the style to the
        // installed bar.
        TopMessageBar.install(this);
        // Success and failure messages share text color, size, height and timing, and differ only
        // in background color. The durations are in milliseconds: a 500 ms animation and a 2000 ms
        // delay.
        TopMessageBar.getInstance().setStyle(new TopMessageStyle()
                .setTextColor(R.color.white)
                .setTextSize(16)
                .setSuccessBgColor(R.color.blue_textcolor)
                .setFailBgColor(R.color.colorAccent)
                .setContentHeightDp(64)
                .setAnimDuration(500L)
                .setDelayDuration(2000L));
    }
}

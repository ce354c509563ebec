package com.jallaza.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Seed;
import stub.server.StoreRoutes;

/** The mobile-data plans of the online store: open the store, browse, buy and pay, the orders. */
@RunWith(RobolectricTestRunner.class)
public class DataPlanTest {

    private static final String PAY_PAGE = "http://store-server.example/onlineStoreApi/pay/";

    private OwnerScreens screens;
    private Activity store;

    /** Opening the store logs the app in to it; the token is kept and the pages come up, the query page first. */
    @Before
    public void openStore() {
        StoreRoutes.reset();
        screens = OwnerScreens.loggedIn();
        screens.tab(R.id.serviceTab);
        screens.tap("流量购买");
        store = screens.follow();
        assertEquals("MyTrafficActivity", store.getClass().getSimpleName());
        screens.waitForText("剩余流量");
    }

    @Test
    public void storeLoginKeepsTheTokenAndShowsTheVehicle() {
        assertFalse(Hawk.get("key_online_store_token", "").isEmpty());
        assertTrue(screens.shows(Seed.VEHICLE_MODEL + " " + Seed.VEHICLE_PLATE));
        assertTrue(screens.shows("ICCID: " + Seed.VEHICLE_ICCID));
        assertTrue(screens.shows("--"));
    }

    /** The buy page lists the plans; a plan is ordered and its payment page opens; the order waits for payment. */
    @Test
    public void planBoughtOpensItsUnpaidPaymentPage() {
        screens.tap("购买");
        screens.waitForText("1G流量包");
        screens.tap("1G流量包");
        Activity payment = screens.follow();
        assertEquals("DataTrafficOrderPaymentActivity", payment.getClass().getSimpleName());
        assertTrue(screens.shows(Seed.VEHICLE_ICCID));
        assertTrue(screens.shows("1GB"));
        screens.tap("微信支付");
        screens.tap("立即支付");
        Activity web = screens.follow();
        assertEquals("WebActivity", web.getClass().getSimpleName());

        JsonArray orders = JsonParser.parseString(StoreRoutes.orders()).getAsJsonArray();
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals(PAY_PAGE + order.get("orderNo").getAsString(), web.getIntent().getStringExtra("extra_url"));
        assertEquals("5", order.get("payChannel").getAsString());
        assertEquals(Seed.VEHICLE_ICCID, order.get("iccid").getAsString());

        // back from the payment page: the payment screen closes too, and the store's order page shows the order
        web.finish();
        screens.app.follow(500, 3000);
        assertTrue(payment.isFinishing());
        assertEquals(store, screens.current());
        screens.tap("订单");
        screens.waitForText("订单号：" + order.get("orderNo").getAsString());
        assertTrue(screens.shows("订单待支付"));
    }

    /** An order's 去支付 asks the store for its payment address again and opens that page; no new order is placed. */
    @Test
    public void payAgainFromTheOrdersOpensItsPaymentPage() {
        screens.tap("购买");
        screens.waitForText("5G流量包");
        screens.tap("5G流量包");
        screens.follow();
        screens.tap("立即支付");
        screens.follow().finish();
        screens.app.follow(500, 3000);
        assertEquals(store, screens.current());
        screens.tap("订单");
        screens.waitForText("订单待支付");
        screens.tap("去支付");
        Activity web = screens.follow();
        JsonArray orders = JsonParser.parseString(StoreRoutes.orders()).getAsJsonArray();
        assertEquals(1, orders.size());
        assertEquals(PAY_PAGE + orders.get(0).getAsJsonObject().get("orderNo").getAsString(), web.getIntent().getStringExtra("extra_url"));
    }

    /** When the store no longer knows the app's token, the order page says so. */
    @Test
    public void lostStoreSessionIsShown() {
        screens.tap("订单");
        StoreRoutes.reset();
        SmartRefreshLayout refresh = store.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        screens.waitFor(() -> "token无效，请重新获取".equals(OwnerScreens.toast()), 10000, "the toast");
    }
}

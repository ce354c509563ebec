/*
 * Checks the alert jobs of the logged-in owner app under Robolectric, against stub server routes
 * and an MQTT broker. Alerts pushed by the backend must reach MessageCenterDao, the main screen's
 * unread badge, the centre's sub-titles and the per-type lists, and turn read once opened. Other
 * tests cover notify registration and the stored notify switch. Each test starts with mainScreen,
 * which logs in and sets app and dao. The open, waitFor, clickable and find helpers then step
 * through the screens, letting the app run in 100 ms idles between checks.
 */
package com.jallaza.owner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.jallaza.owner.AppStart;
import com.jallaza.owner.R;
import com.jallaza.owner.model.database.MessageCenterDao;
import com.jallaza.owner.model.entity.IotMessage;
import com.orhanobut.hawk.Hawk;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.server.Brokers;
import stub.server.MessageRoutes;
import stub.server.NotifyRoutes;
import stub.server.Seed;
import stub.server.Topics;

/** The alert jobs: pushes to the store, the message centre, the lists, a message read, a test alert, the settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * The seed driver's uuid keys both the dao's rows and the notify topic the app subscribes to.
     */
    private static final String OWNER = Seed.OWNER_UUID;
    /**
     * Set by mainScreen, so every test calls it before any helper that idles the app or reads the
     * dao.
     */
    private AppStart app;
    private MessageCenterDao dao;

    /**
     * Runs after each test, so later tests find the stub notify service up even when the retry
     * test fails before it brings the service back.
     */
    @After
    public void notifyServiceUp() {
        NotifyRoutes.setDown(false);
    }

    /** An alert the backend pushes is saved for the driver and marked unread on the main screen and in the centre. */
    @Test
    public void pushedAlertIsSavedAndShownInTheMessageCentre() throws Exception {
        Activity main = mainScreen();
        // The count is taken before the push because the store may already hold THEFT messages;
        // the test checks a rise of exactly one.
        int unread = dao.countUnreadByType("THEFT", OWNER);
        assertTrue(MessageRoutes.pushAlert(OWNER, "THEFT"));
        // The alert arrives asynchronously over MQTT, so the count is polled rather than read
        // once.
        waitFor(() -> dao.countUnreadByType("THEFT", OWNER) == unread + 1);
        IotMessage saved = dao.findLatest("THEFT", OWNER);
        assertEquals(Seed.VEHICLE_PLATE, saved.getPlate());
        assertEquals("北京市东城区东长安街", saved.getEventAddress());
        // The badge shows the unread total over every type, not the THEFT count alone.
        waitFor(() -> ((TextView) main.findViewById(R.id.rtv_msg_tip)).getText().toString()
                .equals(String.valueOf(dao.countUnread(OWNER))));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rtv_msg_tip).getVisibility());

        Activity centre = open(main.findViewById(R.id.msgIv));
        assertEquals("MessageListActivity", centre.getClass().getSimpleName());
        assertEquals(Seed.VEHICLE_MODEL + " " + Seed.VEHICLE_PLATE + " 触发防盗报警", text(centre, R.id.anti_steal_sub_title));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.anti_steal_new_msg_icon).getVisibility());
    }

    /** A list of one type shows 10 a page, loads more at its end, and reloads when an alert of any type comes. */
    @Test
    public void listPagesAndReloadsWhenAnAlertComes() throws Exception {
        Activity main = mainScreen();
        for (int i = 0; i < 12; i++) {
            // Twelve messages a day old, each i ms apart so their times differ; twelve exceeds the
            // 10-row page, leaving 2 for the second page.
            dao.save(message("UNEXCEPT_MOVE", System.currentTimeMillis() - 86_400_000L - i), OWNER);
        }
        Activity centre = open(main.findViewById(R.id.msgIv));
        BaseMessageListActivity list = (BaseMessageListActivity) open(clickable(centre, "拖车报警"));
        assertEquals("异常移动报警", text(list, R.id.title_tv));
        assertEquals(10, list.adapter.getItemCount());

        // Scrolling far past the end makes the list load its next page, so the count climbs above
        // 10, here to 12.
        list.listView.scrollBy(0, 100_000);
        waitFor(() -> list.adapter.getItemCount() > 10);
        // A new alert reloads the list from its first page, so the count drops back to 10 although
        // 13 messages now exist.
        assertTrue(MessageRoutes.pushAlert(OWNER, "UNEXCEPT_MOVE"));
        waitFor(() -> list.adapter.getItemCount() == 10);
        // Gives the list time to lay out its rows before getChildAt(0) reads them.
        app.idle(200);
        TextView first = (TextView) list.listView.getChildAt(0).findViewById(R.id.header);
        assertEquals(Seed.VEHICLE_PLATE, first.getText().toString());
        assertEquals(View.VISIBLE, list.listView.getChildAt(0).findViewById(R.id.new_msg_icon).getVisibility());
    }

    /** Opening a message shows it with its place and marks it read; the centre then counts it read. */
    @Test
    public void openedMessageIsShownAndMarkedRead() throws Exception {
        Activity main = mainScreen();
        int unread = dao.countUnreadByType("THEFT", OWNER);
        assertTrue(MessageRoutes.pushAlert(OWNER, "THEFT"));
        waitFor(() -> dao.countUnreadByType("THEFT", OWNER) == unread + 1);
        Activity centre = open(main.findViewById(R.id.msgIv));
        BaseMessageListActivity list = (BaseMessageListActivity) open(clickable(centre, "防盗报警"));
        app.idle(200);
        Activity detail = open(list.listView.getChildAt(0));
        assertEquals("AntiStealMessageActivity", detail.getClass().getSimpleName());
        assertEquals(Seed.VEHICLE_PLATE, text(detail, R.id.number_tv));
        assertEquals(Seed.VEHICLE_MODEL, text(detail, R.id.vehicle_type));
        assertEquals("北京市东城区东长安街", text(detail, R.id.warn_place_content));
        assertEquals(Seed.OWNER_NAME + " " + Seed.OWNER_MOBILE, text(detail, R.id.driver_info_content));
        // Marking read runs asynchronously, so the THEFT count is polled until it is back at the
        // baseline.
        waitFor(() -> dao.countUnreadByType("THEFT", OWNER) == unread);
        assertEquals(View.INVISIBLE, list.listView.getChildAt(0).findViewById(R.id.new_msg_icon).getVisibility());
        Activity again = open(main.findViewById(R.id.msgIv));
        // The centre's icon follows the THEFT messages still unread: visible only if some were
        // unread before this push.
        assertEquals(unread > 0 ? View.VISIBLE : View.INVISIBLE, again.findViewById(R.id.anti_steal_new_msg_icon).getVisibility());
    }

    /** The centre's test alert goes to the backend and comes back over MQTT like a real one. */
    @Test
    public void testAlertComesBackThroughMqtt() throws Exception {
        Activity main = mainScreen();
        Activity centre = open(main.findViewById(R.id.msgIv));
        // The baseline is taken with the centre already open, so only the test alert's round trip
        // can raise it by one.
        int before = dao.countUnreadByType("THEFT", OWNER);
        clickable(centre, "测试报警").performClick();
        waitFor(() -> dao.countUnreadByType("THEFT", OWNER) == before + 1);
        waitFor(() -> centre.findViewById(R.id.anti_steal_new_msg_icon).getVisibility() == View.VISIBLE);
        assertEquals(Seed.VEHICLE_MODEL + " " + Seed.VEHICLE_PLATE + " 触发防盗报警", text(centre, R.id.anti_steal_sub_title));
    }

    /** The show-notify switch is stored for the user and shown again on the next visit. */
    @Test
    public void notifySwitchIsStoredForTheUser() throws Exception {
        Activity main = mainScreen();
        main.findViewById(R.id.userTab).performClick();
        app.idle(500);
        Activity settings = open(clickable(main, "消息设置"));
        Switch notify = settings.findViewById(R.id.showNotifySwitch).findViewById(R.id.optionSwitch);
        assertTrue(notify.isChecked());
        notify.performClick();
        // The switch is stored in Hawk under the key plus the owner's uuid, with true as default,
        // so reading false proves the click wrote it.
        assertFalse(Hawk.get("accept_newMessage" + OWNER, true));
        // Closing and reopening the settings shows that the switch is loaded from the stored
        // value.
        settings.finish();
        Activity again = open(clickable(main, "消息设置"));
        assertFalse(((Switch) again.findViewById(R.id.showNotifySwitch).findViewById(R.id.optionSwitch)).isChecked());
    }

    /** A registration the notify service refused is made again when the network comes back, and only once. */
    @Test
    public void registrationIsRetriedWhenTheNetworkComesBack() throws Exception {
        // The service is down before login, so the app's first registration is refused.
        NotifyRoutes.setDown(true);
        // Skips the subscription and registration checks, which the refused registration cannot
        // satisfy.
        Activity main = mainScreen(false);
        int accepted = NotifyRoutes.accepted(OWNER);
        app.idle(1000);
        // Without a network change, a second of idling brings no accepted registration.
        assertEquals(accepted, NotifyRoutes.accepted(OWNER));

        NotifyRoutes.setDown(false);
        // Built in the shape of the system's connectivity broadcast: a connected Wi-Fi NetworkInfo
        // under the "networkInfo" extra.
        Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo",
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(connected);
        waitFor(() -> NotifyRoutes.accepted(OWNER) == accepted + 1);
        assertTrue(Brokers.awaitSubscription(Brokers.NOTIFY, Topics.notify(OWNER), 10_000));
        // A second identical broadcast must not register again, so the accepted count stays at
        // accepted + 1.
        main.sendBroadcast(connected);
        app.idle(1000);
        assertEquals(accepted + 1, NotifyRoutes.accepted(OWNER));
    }

    /** A fence alert keeps its fence, its in/out kind and, once ended, its duration and end place. */
    @Test
    public void fenceAlertsShowTheirKindAndEnd() throws Exception {
        Activity main = mainScreen();
        // Taken once, so the alert times written below can be compared exactly with the stored
        // ones.
        long now = System.currentTimeMillis();
        // An OUT alert still running: cancelTime 0 and no end place.
        assertTrue(MessageRoutes.push(OWNER, fence("OUT", now - 1000, 0, "")));
        // An IN alert that started 3 600 000 ms ago and ended 3 000 000 ms ago lasted 600 000 ms.
        // That is the "10分" checked below; the extra JSON adds its end place.
        assertTrue(MessageRoutes.push(OWNER, fence("IN", now - 3_600_000L, now - 3_000_000L,
                ",\"cancelLocationBean\":{\"address\":\"北京市朝阳区阜通东大街6号\",\"latitude\":39.99,\"longitude\":116.47}")));
        // Waits until both alerts are stored; index 1 holds the older one, and its time shows the
        // second push has arrived.
        waitFor(() -> dao.queryMessages("FENCE", OWNER, 0, 2).size() == 2
                && dao.queryMessages("FENCE", OWNER, 0, 2).get(1).getAlertTime() == now - 3_600_000L);
        Activity centre = open(main.findViewById(R.id.msgIv));
        BaseMessageListActivity list = (BaseMessageListActivity) open(clickable(centre, "电子围栏"));
        app.idle(200);
        // Row 0 is the newer, still-open OUT alert, so it reads as a start; row 1 is the ended IN
        // alert.
        assertEquals("驶出围栏报警开始", text(list.listView.getChildAt(0), R.id.warn_type));
        assertEquals("驶入围栏报警结束", text(list.listView.getChildAt(1), R.id.warn_type));
        assertEquals("围栏名称：公司", text(list.listView.getChildAt(1), R.id.fence_name));
        assertEquals("10分", text(list.listView.getChildAt(1), R.id.warn_duration));

        Activity ended = open(list.listView.getChildAt(1));
        assertEquals("驶入围栏", text(ended, R.id.fence_warn_type));
        assertEquals("北京市朝阳区阜通东大街6号", text(ended, R.id.warn_end_place_content));
        assertEquals(View.VISIBLE, ended.findViewById(R.id.warn_duration_content).getVisibility());
        Activity started = open(list.listView.getChildAt(0));
        assertEquals("驶出围栏", text(started, R.id.fence_warn_type));
        // Only an ended alert has a duration, so the open one hides that row.
        assertEquals(View.GONE, started.findViewById(R.id.warn_duration_content).getVisibility());
    }

    private Activity mainScreen() throws InterruptedException {
        return mainScreen(true);
    }

    /** Logs the owner in from the launcher; with subscribed, waits for the alert topic's subscription. */
    private Activity mainScreen(boolean subscribed) throws InterruptedException {
        app = AppStart.loggedIn(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        Activity main = app.current();
        // The store is taken from the main screen's context once the login has produced it.
        dao = MessageCenterDao.getInstance(main);
        if (subscribed) {
            // Waits for the MQTT subscription to the owner's notify topic, then checks that the
            // notify service holds that same topic for the owner.
            assertTrue(Brokers.awaitSubscription(Brokers.NOTIFY, Topics.notify(OWNER), 10_000));
            assertEquals(Topics.notify(OWNER), NotifyRoutes.registration(OWNER));
        }
        return main;
    }

    /** Taps the view and returns the activity the app starts from it. */
    private Activity open(View view) {
        view.performClick();
        // The activity app.follow reports as in front after the tap; the 300 ms idle lets the new
        // screen run its first loads.
        Activity next = app.follow(1000, 10000);
        app.idle(300);
        return next;
    }

    private void waitFor(BooleanSupplier condition) {
        // The condition is checked before each idle; once 10 s pass with it still false, the test
        // fails with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            app.idle(100);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The clickable view around the text the user sees. */
    private static View clickable(Activity activity, String text) {
        // find yields only a shown view with exactly this text; the loop climbs its parents to the
        // first clickable one, the row that takes the tap.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // contentEquals compares the CharSequence directly; isShown skips hidden copies of the
        // text, and the first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Sets only the type, the plate and the time, which is all these lists need to show a row.
     */
    private static IotMessage message(String type, long time) {
        IotMessage message = new IotMessage();
        message.setMsgType(type);
        message.setPlate(Seed.VEHICLE_PLATE);
        message.setAlertTime(time);
        return message;
    }

    /** A fence alert of the owner's vehicle as the backend writes it, the fence "公司". */
    private static String fence(String kind, long alertTime, long cancelTime, String more) {
        // A fresh notifyUUID keeps each pushed alert distinct; more is inserted inside the outer
        // object, so it must begin with a comma, as the ended alert's cancelLocationBean does.
        return "{\"notifyUUID\":\"" + java.util.UUID.randomUUID() + "\",\"type\":\"FENCE\",\"vin\":\"" + Seed.VEHICLE_VIN
                + "\",\"plate\":\"" + Seed.VEHICLE_PLATE + "\",\"alarmType\":\"" + kind + "\",\"fenceType\":\"CIRCLE\","
                + "\"fenceName\":\"公司\",\"alertTime\":" + alertTime + ",\"cancelTime\":" + cancelTime
                + ",\"locationBean\":{\"address\":\"北京市朝阳区望京街10号\",\"latitude\":39.9962,\"longitude\":116.481}"
                + more + "}";
    }
}

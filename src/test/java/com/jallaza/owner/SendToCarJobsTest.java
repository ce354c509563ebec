package com.jallaza.owner;

import static com.jallaza.owner.DealerJobsTest.count;
import static com.jallaza.owner.DealerJobsTest.locatedAt;
import static com.jallaza.owner.DealerJobsTest.open;
import static com.jallaza.owner.DealerJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.tencent.TencentApps;
import stub.server.Seed;
import stub.server.ServiceRoutes;

/** The service grid's trip items: a destination sent to the car (nearby or found by name), the trip shared with a friend. */
@RunWith(RobolectricTestRunner.class)
public class SendToCarJobsTest {

    private OwnerScreens screens;

    @Before
    public void reset() {
        ServiceRoutes.reset();
        TencentApps.reset();
        ShadowToast.reset();
    }

    private void serviceTabAt(double lat, double lng) {
        locatedAt(lat, lng);
        screens = OwnerScreens.loggedIn();
        screens.tab(R.id.serviceTab);
    }

    /** 发送到车 lists the places by the phone, the nearest chosen; sending it gives the car that destination. */
    @Test
    public void nearbyPlaceSentToTheCar() {
        serviceTabAt(39.9090, 116.3975);
        Activity send = open(screens, "发送到车");
        assertEquals("SendToCarActivity", send.getClass().getSimpleName());
        screens.waitForText("天安门");
        send.findViewById(R.id.sendToCarTv).performClick();
        screens.waitFor(() -> "发送成功".equals(toast()), 15000, "the toast");
        assertEquals(Collections.singletonList("天安门 39.908823,116.39747"), ServiceRoutes.destinations(Seed.VEHICLE_UUID));
    }

    /** A place found by name comes back to the top of the list, chosen, and is the one sent. */
    @Test
    public void placeFoundByNameSentToTheCar() {
        serviceTabAt(39.9090, 116.3975);
        Activity send = open(screens, "发送到车");
        screens.waitForText("天安门");
        ((ViewGroup) send.findViewById(R.id.mTitle)).getChildAt(2).performClick();
        Activity search = screens.follow();
        ((EditText) search.findViewById(R.id.search_et)).setText("王府井");
        screens.waitForText("王府井大街");
        pick(send, search);
        assertEquals(2, count(send.findViewById(R.id.poiItems)));
        send.findViewById(R.id.sendToCarTv).performClick();
        screens.waitFor(() -> !ServiceRoutes.destinations(Seed.VEHICLE_UUID).isEmpty(), 15000, "the destination");
        assertEquals(Collections.singletonList("王府井 39.914106,116.411106"), ServiceRoutes.destinations(Seed.VEHICLE_UUID));
    }

    /** With no place by the phone nothing is chosen, and nothing is sent; a server error is told. */
    @Test
    public void nothingSentWithoutAPlaceOrWhenTheServerFails() {
        serviceTabAt(39.9500, 116.4500);
        Activity send = open(screens, "发送到车");
        screens.app.idle(2000);
        send.findViewById(R.id.sendToCarTv).performClick();
        assertEquals("未选中目的地", toast());

        ((ViewGroup) send.findViewById(R.id.mTitle)).getChildAt(2).performClick();
        Activity search = screens.follow();
        ((EditText) search.findViewById(R.id.search_et)).setText("三里屯");
        screens.waitForText("三里屯路19号");
        pick(send, search);
        ServiceRoutes.setDown(true);
        send.findViewById(R.id.sendToCarTv).performClick();
        screens.waitFor(() -> "服务暂不可用，请稍后重试".equals(toast()), 15000, "the error");
        assertTrue(ServiceRoutes.destinations(Seed.VEHICLE_UUID).isEmpty());
    }

    /** Taps the first place found; the search screen hands it back to the send screen, as the system does. */
    private void pick(Activity send, Activity search) {
        ((RecyclerView) search.findViewById(R.id.poiItems)).getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        ShadowActivity found = shadowOf(search);
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, found.getResultCode(),
                found.getResultIntent());
        screens.app.idle(300);
    }

    /** 好友在途 → 微信: the vehicle's trip link from the server goes to WeChat with the app's name, and the dialog closes. */
    @Test
    public void tripLinkSharedToWechat() {
        serviceTabAt(39.9090, 116.3975);
        screens.tap("好友在途");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("JZ EV500  京AD12345", ((TextView) dialog.findViewById(R.id.modelAndPlateTv)).getText().toString());
        screens.tap("微信");
        screens.waitFor(() -> !TencentApps.shares().isEmpty(), 15000, "the share");
        TencentApps.Share share = TencentApps.shares().get(0);
        assertEquals(Arrays.asList(TencentApps.WECHAT, "Owner", "好友在途"), Arrays.asList(share.target, share.title,
                share.description));
        assertEquals(Seed.VEHICLE_UUID, ServiceRoutes.tripOf(share.url));
        screens.waitFor(() -> "分享成功".equals(toast()), 5000, "the toast");
        assertFalse(dialog.isShowing());
    }

    /** When the server gives no link, the error is told, nothing is shared and the dialog stays. */
    @Test
    public void noShareWhenTheServerFails() {
        serviceTabAt(39.9090, 116.3975);
        screens.tap("好友在途");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ServiceRoutes.setDown(true);
        screens.tap("QQ");
        screens.waitFor(() -> "服务暂不可用，请稍后重试".equals(toast()), 15000, "the error");
        List<TencentApps.Share> shares = TencentApps.shares();
        assertTrue(shares.toString(), shares.isEmpty());
        assertTrue(dialog.isShowing());
    }
}

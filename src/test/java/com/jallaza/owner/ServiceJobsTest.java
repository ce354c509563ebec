package com.jallaza.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Seed;
import stub.server.UserRoutes;

/** B-Call (the hotline of the service grid, the company's B-Call records) and the freight-task list. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    private OwnerScreens screens;

    @Before
    public void mainScreen() {
        UserRoutes.reset();
        screens = OwnerScreens.loggedIn();
    }

    /** B-Call asks for the phone permission and, once granted, opens the dialer on the hotline. */
    @Test
    public void bCallDialsTheHotlineOnceAllowed() {
        screens.tab(R.id.serviceTab);
        screens.tap("B-Call");
        screens.answerPermissions(true);
        Intent dial = screens.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** Refused, the permission is explained and nothing is dialled. */
    @Test
    public void bCallRefusedExplainsThePermission() {
        screens.tab(R.id.serviceTab);
        screens.tap("B-Call");
        screens.answerPermissions(false);
        for (Intent started; (started = screens.nextStarted()) != null; ) {
            assertFalse(Intent.ACTION_DIAL.equals(started.getAction()));
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("拨打电话需要电话权限，请在设置中开启", message.getText().toString());
    }

    /** My company lists the driver's company; its row lists its vehicles' B-Calls; a record opens on the map screen. */
    @Test
    public void companyBCallsListAndOpen() {
        screens.tab(R.id.userTab);
        screens.tap("我的企业");
        assertEquals("MyCompanyActivity", screens.follow().getClass().getSimpleName());
        screens.waitForText(Seed.ORG_NAME);
        screens.tap(Seed.ORG_NAME);
        assertEquals("XCallListActivity", screens.follow().getClass().getSimpleName());
        screens.waitForText(Seed.VEHICLE_PLATE);
        screens.tap(Seed.VEHICLE_PLATE);
        assertEquals("XCallDetailActivity", screens.follow().getClass().getSimpleName());
        assertTrue(screens.shows("B-Call详情"));
        assertTrue(screens.shows(Seed.VEHICLE_VIN));
        assertTrue(screens.shows(Seed.VEHICLE_MODEL));
    }

    /** The freight-task list shows its tasks, all or by state. */
    @Test
    public void freightTasksByState() {
        screens.tab(R.id.serviceTab);
        screens.tap("货运任务");
        assertEquals("TaskActivity", screens.follow().getClass().getSimpleName());
        RecyclerView list = screens.current().findViewById(R.id.recyclerView);
        assertEquals(8, list.getAdapter().getItemCount());
        screens.tap("进行中");
        assertEquals(4, list.getAdapter().getItemCount());
    }
}

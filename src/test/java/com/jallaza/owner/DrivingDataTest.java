/*
 * Robolectric tests that check the app's data tab, driver report pages and charging records
 * against history seeded by DrivingRoutes. Each test logs in through DrivingJobs, opens the data
 * tab's fragment, taps through to detail screens and polls until the expected text appears,
 * because loads finish asynchronously. The calendar helpers work out local-time day offsets and
 * tap a day by hit-testing the month view's grid, reading its cell size by reflection after it has
 * drawn.
 */
package com.jallaza.owner;

import static com.jallaza.owner.DrivingJobs.column;
import static com.jallaza.owner.DrivingJobs.find;
import static com.jallaza.owner.DrivingJobs.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.DrivingRoutes;
import stub.server.Seed;

/** Driving statistics and charging records, against the stand-in vehicle's seeded history. */
@RunWith(RobolectricTestRunner.class)
public class DrivingDataTest {

    /**
     * DrivingJobs keeps the AppStart only after loggedIn(), and tab, tap and waitFor all use it,
     * so every test calls loggedIn() first.
     */
    private final DrivingJobs jobs = new DrivingJobs();

    /**
     * Running before and after each test restores the seeded history and clears the down flag, so
     * extra charges or a failing server never carry over into the next test.
     */
    @Before
    @After
    public void seededHistory() {
        DrivingRoutes.reset();
    }

    /** The data tab: the owner's all-time totals, and yesterday's figures (two trips, second of two drivers). */
    @Test
    public void dataTabShowsTotalsAndYesterday() {
        View tab = jobs.loggedIn().tab(R.id.dataTab, "DriverDataFragment");
        // Waits until the rank reads 2/2, a sign that the figures have arrived, before the other
        // fields are read.
        jobs.waitFor(() -> text(tab, R.id.rankTv).equals("2/2"));
        assertEquals(View.GONE, tab.findViewById(R.id.emptyView).getVisibility());
        // Comparing whole lists reports every mismatching field in one failure message.
        assertEquals(Arrays.asList("97.7", "7", "2", "107"), Arrays.asList(text(tab, R.id.driverScore),
                text(tab, R.id.allTrackStatisticsCountTv), text(tab, R.id.allDriveDurationTv),
                text(tab, R.id.allTotalMileageTv)));
        assertEquals(Arrays.asList("40.9", "0.7", "2", "15.2", "94", "58.4"), Arrays.asList(text(tab, R.id.mileTotalTv),
                text(tab, R.id.durationTotalTv), text(tab, R.id.trackStatisticsCountTv), text(tab, R.id.powerUseTv),
                text(tab, R.id.scoreAveTv), text(tab, R.id.avgSpeedTv)));
    }

    /** A failed load shows the overlay's network message; tapping the overlay loads again. */
    @Test
    public void failedLoadShowsOverlayAndTapRetries() {
        // The server is set down before the tab opens, so the first load fails.
        DrivingRoutes.setDown(true);
        View tab = jobs.loggedIn().tab(R.id.dataTab, "DriverDataFragment");
        jobs.waitFor(() -> text(tab, R.id.refreshBt).equals("网络异常..."));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.emptyView).getVisibility());
        // The flag is cleared before the overlay is tapped, so the retry succeeds.
        DrivingRoutes.setDown(false);
        tab.findViewById(R.id.emptyView).performClick();
        jobs.waitFor(() -> tab.findViewById(R.id.emptyView).getVisibility() == View.GONE);
        assertEquals("2/2", text(tab, R.id.rankTv));
    }

    /** The report pages: yesterday (with its bad driving), last month and last year. */
    @Test
    public void dailyMonthlyAndYearlyReports() {
        View tab = jobs.loggedIn().tab(R.id.dataTab, "DriverDataFragment");
        // tap climbs to the nearest clickable ancestor and returns the activity in front once the
        // app has finished starting it.
        FragmentActivity detail = (FragmentActivity) jobs.tap(tab.findViewById(R.id.driverDetailLayout));
        assertEquals("DriverDetailActivity", detail.getClass().getSimpleName());
        View daily = page(detail, "DriverDetailDailyFragment");
        jobs.waitFor(() -> text(daily, R.id.mileTotalTv).equals("40.9"));
        assertEquals(Arrays.asList("2", "94", "2/2"), Arrays.asList(text(daily, R.id.trackStatisticsCountTv),
                text(daily, R.id.scoreAveTv), text(daily, R.id.rankTv)));
        assertEquals(Arrays.asList("急减速", "未系安全带", "超速"), column(daily.findViewById(R.id.driverBadRecycler), R.id.labelTv));
        assertEquals(Collections.singletonList(Seed.VEHICLE_PLATE), column(daily.findViewById(R.id.recyclerView), R.id.plateTv));

        // find returns the first TextView in the tab bar whose text matches exactly.
        jobs.tap(find(detail.findViewById(R.id.mTab), "月报表"));
        View monthly = page(detail, "DriverDetailMonthlyFragment");
        jobs.waitFor(() -> text(monthly, R.id.mileTotalTv).equals("19.2"));
        assertEquals(Collections.singletonList("急加速"), column(monthly.findViewById(R.id.driverBadRecycler), R.id.labelTv));

        jobs.tap(find(detail.findViewById(R.id.mTab), "年报表"));
        View yearly = page(detail, "DriverDetailYearlyFragment");
        jobs.waitFor(() -> text(yearly, R.id.mileTotalTv).equals("13.4"));
        assertEquals(Arrays.asList("1", "100"), Arrays.asList(text(yearly, R.id.trackStatisticsCountTv),
                text(yearly, R.id.scoreAveTv)));
    }

    /** Charging records: yesterday's at first, another day when it is tapped; today cannot be picked. */
    @Test
    public void chargeRecordsOfThePickedDay() {
        Activity records = chargeRecords();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // column measures and lays the list out 1080 px wide, so rows are present without a real
        // window; a single 20:30 row is yesterday's record.
        jobs.waitFor(() -> column(list, R.id.startTimeTv).equals(Collections.singletonList("20:30")));
        assertEquals(Arrays.asList(Seed.VEHICLE_MODEL + " " + Seed.VEHICLE_PLATE, "100", "33.0"), Arrays.asList(
                text(list.getChildAt(0), R.id.vehicleTv), text(list.getChildAt(0), R.id.durationTv),
                text(list.getChildAt(0), R.id.chargingCapaityTv)));

        tapDay(records, -3);
        jobs.waitFor(() -> column(list, R.id.startTimeTv).equals(Collections.singletonList("21:00")));
        assertEquals("39.0", text(list.getChildAt(0), R.id.chargingCapaityTv));

        // Tapping today leaves the selection three days back and the list unchanged, which shows
        // that today cannot be picked.
        tapDay(records, 0);
        assertEquals(-3, dayOffset(((CalendarView) records.findViewById(R.id.calendar_view)).getSelectedCalendar()));
        assertEquals(Collections.singletonList("21:00"), column(list, R.id.startTimeTv));
    }

    /** Ten records a page, the next page on scrolling to the end; a day without charging shows none. */
    @Test
    public void chargeRecordsPageByTenAndEmptyDay() {
        // Twelve half-hour charges five days back, at hours 6 to 17, so the twelfth (index 11)
        // starts at 6 + 11 = 17:00.
        for (int i = 0; i < 12; i++) {
            long start = at(-5, 6 + i);
            DrivingRoutes.vehicleCharged(Seed.VEHICLE_VIN, start, start + 30 * 60_000, 40, 50);
        }
        Activity records = chargeRecords();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The first load, yesterday's single record, must finish before the day changes, or its
        // result could be mistaken for the new day's.
        jobs.waitFor(() -> column(list, R.id.startTimeTv).size() == 1);
        tapDay(records, -5);
        jobs.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // A scroll far past the end reaches the last row and triggers the request for the next
        // page.
        list.scrollBy(0, 100000);
        jobs.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("17:00", column(list, R.id.startTimeTv).get(11));

        tapDay(records, -6);
        jobs.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    private Activity chargeRecords() {
        View tab = jobs.loggedIn().tab(R.id.dataTab, "DriverDataFragment");
        Activity records = jobs.tap(tab.findViewById(R.id.chargeRecordLayout));
        assertEquals("ChargeRecordActivity", records.getClass().getSimpleName());
        return records;
    }

    /**
     * Looks the page up by the fragment's simple class name; fails the test if no such fragment is
     * attached.
     */
    private View page(FragmentActivity activity, String fragmentClass) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals(fragmentClass)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(fragmentClass + " not found");
    }

    /** Today plus days, at the hour, local time. */
    private static long at(int days, int hour) {
        // Adds the days first, then sets the clock fields, so at(-5, 17) gives 17:00:00.000 local
        // time five days before today.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The calendar library's months are 1-based, hence the -1. Rounding absorbs 23- or 25-hour
     * days; a day three days back gives roughly -3 × 86 400 000 ms, which rounds to -3.
     */
    private static int dayOffset(com.haibin.calendarview.Calendar day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(at(0, 0));
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return (int) Math.round((calendar.getTimeInMillis() - at(0, 0)) / 86_400_000.0);
    }

    /** Taps the day (today plus days) on the calendar's month, swiping to its month first. */
    private void tapDay(Activity activity, int days) {
        CalendarView calendarView = activity.findViewById(R.id.calendar_view);
        View month = monthView(calendarView);
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(at(days, 0));
        com.haibin.calendarview.Calendar selected = calendarView.getSelectedCalendar();
        // Difference in months between the target and the selected day. For example, a target in
        // January with December of the previous year selected gives 1, meaning one swipe forward.
        int turn = (target.get(Calendar.YEAR) * 12 + target.get(Calendar.MONTH))
                - (selected.getYear() * 12 + selected.getMonth() - 1);
        for (; turn != 0; turn -= Integer.signum(turn)) {
            // A later month needs the finger to move left (negative dx), an earlier one right;
            // each swipe turns one month.
            touch(month, month.getWidth() / 2f, 10, turn > 0 ? -month.getWidth() / 2f : month.getWidth() / 2f);
        }
        Calendar first = (Calendar) target.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Cell index in a grid whose columns start on Sunday: blank cells before day 1, plus the
        // day minus one. For a month starting on Wednesday (offset 3), day 10 gives index 12,
        // which is row 1, column 5.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + target.get(Calendar.DAY_OF_MONTH) - 1;
        // Drawing fills in the view's cell sizes before they are read; Math.max keeps the bitmap
        // at least 1×1, since createBitmap rejects zero sizes.
        month.draw(new Canvas(Bitmap.createBitmap(Math.max(1, month.getWidth()), Math.max(1, month.getHeight()),
                Bitmap.Config.ARGB_8888)));
        // the cell size the month view drew with
        float cell = field(month, "mItemWidth");
        float row = field(month, "mItemHeight");
        // dx 0 makes this a tap at the centre of the cell.
        touch(month, (index % 7 + 0.5f) * cell, (index / 7 + 0.5f) * row, 0);
        // Lets the selection change and the record request run.
        jobs.app.idle(300);
    }

    /**
     * The fields are private ints declared in BaseView; any reflection failure is rethrown
     * unchecked, so the test fails.
     */
    private static int field(View view, String name) {
        try {
            java.lang.reflect.Field field = com.haibin.calendarview.BaseView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getInt(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Depth-first search returning the first MonthView found, or null if there is none.
     */
    private static View monthView(View view) {
        if (view instanceof com.haibin.calendarview.MonthView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = monthView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A DOWN event then an UP event 50 ms later; a non-zero dx turns the tap into a horizontal
     * swipe.
     */
    private static void touch(View view, float x, float y, float dx) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
    }
}

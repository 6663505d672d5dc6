/*
 * Tests the horoscope screens against a local server started as a separate Java process. The
 * server is reached through the JVM's http proxy properties, so the app's http URLs stay
 * unchanged. Replies arrive on OkHttp threads and are posted to the main looper, which Robolectric
 * runs only when idled, so each test polls with waitFor. The checks read the text of views by id.
 */
package com.alvezo.yiqu.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvezo.yiqu.calendar.ui.CalMainActivity;
import com.alvezo.yiqu.calendar.ui.Constellationactivity;
import com.alvezo.yiqu.calendar.ui.HoroscopeActivity;
import com.alvezo.yiqu.calendar.ui.LuckActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Runs the constellation stand-in of stubs/ and points the app's API calls at it as a proxy. */
@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The java launcher runs the single source file directly, and the server's errors go to
        // the test's stderr.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ConstellationServer.java")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The first stdout line is taken to end with the port after its last space; a line ending
        // in " 8080" gives proxy port 8080. readLine blocks until that line arrives.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the properties keeps the proxy from reaching later test classes in the same
        // JVM.
        server.destroy();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void calendarEntryOpensTodaysFortuneOfTheFirstSign() throws Exception {
        HoroscopeActivity horoscope = openHoroscope();
        assertEquals("白羊座", horoscope.getIntent().getStringExtra("xzStr"));
        assertEquals("白羊座", new JSONObject(horoscope.getIntent().getStringExtra("copeStr")).getString("name"));
        assertEquals("白羊座", text(horoscope, R.id.nice_spinner));
        assertTrue(((RatingBar) horoscope.findViewById(R.id.ratingBar)).getRating() >= 3);
        assertTrue(text(horoscope, R.id.tv_health).startsWith("健康指数 : "));
        assertTrue(text(horoscope, R.id.tv_QFriend).endsWith("座"));
        assertTrue(text(horoscope, R.id.tv_tomorrow).startsWith("白羊座"));
    }

    @Test
    public void pickingAnotherSignRefreshesTodayAndDetails() {
        HoroscopeActivity horoscope = openHoroscope();
        String before = fortune(horoscope);
        horoscope.findViewById(R.id.nice_spinner).performClick();
        idle();
        ListView signs = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The spinner lists its choices in a dialog; position 4 is picked, which the later checks
        // expect to be 狮子座.
        signs.performItemClick(null, 4, 4);
        // Done when tomorrow's text names the new sign and the combined fortune differs from the
        // first sign's.
        waitFor(() -> text(horoscope, R.id.tv_tomorrow).startsWith("狮子座") && !fortune(horoscope).equals(before));
        assertEquals("狮子座", text(horoscope, R.id.nice_spinner));

        horoscope.findViewById(R.id.rel_02).performClick();
        // The details screen must receive the newly picked sign, not the first one.
        Activity details = next(horoscope, Constellationactivity.class);
        assertEquals("狮子座", text(details, R.id.tv_name));
    }

    @Test
    public void rel01OpensLuckWithEveryPeriodFilled() {
        HoroscopeActivity horoscope = openHoroscope();
        horoscope.findViewById(R.id.rel_01).performClick();
        Activity luck = next(horoscope, LuckActivity.class);
        assertEquals("白羊座", text(luck, R.id.tv_xz));
        assertEquals(text(horoscope, R.id.tv_today), text(luck, R.id.tv_today));
        // Waits until all four period texts are non-empty.
        waitFor(() -> !text(luck, R.id.tv_tomorrow).isEmpty() && !text(luck, R.id.tv_week).isEmpty()
                && !text(luck, R.id.tv_month).isEmpty() && !text(luck, R.id.tv_year).isEmpty());
        assertTrue(text(luck, R.id.tv_week).startsWith("求职："));
        assertTrue(text(luck, R.id.tv_year).startsWith("整体："));
        assertTrue(text(luck, R.id.tv_year).contains("\n\n事业："));
    }

    @Test
    public void rel02OpensEveryDetailOfTheSign() {
        HoroscopeActivity horoscope = openHoroscope();
        horoscope.findViewById(R.id.rel_02).performClick();
        Activity details = next(horoscope, Constellationactivity.class);
        assertEquals("白羊座", text(details, R.id.tv_name));
        assertEquals("公历日期 : 3月21日-4月19日", text(details, R.id.tv_range));
        assertTrue(text(details, R.id.tv_zj).startsWith("总体评价 : 白羊座"));
    }

    @Test
    public void unknownSignLeavesViewsUnchanged() {
        // Uses an empty copeStr and a sign unknown to the server. The test waits for the logged
        // reply carrying error code 205801, then checks that no fortune text, rating or spinner
        // change followed.
        Intent intent = new Intent().putExtra("xzStr", "未知座").putExtra("copeStr", "");
        HoroscopeActivity horoscope = Robolectric.buildActivity(HoroscopeActivity.class, intent).setup().get();
        waitFor(() -> ShadowLog.getLogsForTag("HoroscopeActivity").stream().anyMatch(log -> log.msg.contains("\"error_code\":205801")));
        assertEquals("", fortune(horoscope));
        assertEquals(0f, ((RatingBar) horoscope.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals("白羊座", text(horoscope, R.id.nice_spinner));
    }

    /** From the launcher: 日历 → 星座运势, then waits for today's fortune. */
    private static HoroscopeActivity openHoroscope() {
        CalMainActivity main = Robolectric.buildActivity(CalMainActivity.class).setup().get();
        main.findViewById(R.id.tv_horoscope).performClick();
        // The click only sends the request; the activity intent appears after the reply is handled
        // on the main looper.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        HoroscopeActivity horoscope = (HoroscopeActivity) next(main, HoroscopeActivity.class);
        waitFor(() -> !text(horoscope, R.id.tv_today).isEmpty());
        return horoscope;
    }

    private static Activity next(Activity from, Class<? extends Activity> expected) {
        // The expected class is checked before building, so a wrong screen fails here rather than
        // as a cast error.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String fortune(Activity a) {
        StringBuilder sb = new StringBuilder();
        // Joins the seven fortune fields, so one string comparison tells whether any of them
        // changed.
        for (int id : new int[]{R.id.tv_health, R.id.tv_love, R.id.tv_money, R.id.tv_work, R.id.tv_number, R.id.tv_QFriend, R.id.tv_today}) {
            sb.append(text(a, id));
        }
        return sb.toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 10 seconds. Each round idles the main looper to run posted callbacks,
        // then sleeps 20 ms to let the network threads progress; an interrupt fails the test.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

/*
 * Drives the diary flow through real activities under Robolectric. Each test starts the main
 * screen, turns to the diary page and opens the add screen from that page's button. Clicks are
 * followed by idling the main looper, so dialogs, finishing and the list refresh happen before the
 * asserts. A separate helper reads the stored rows, so the tests check both the table and the list
 * the page shows.
 */
package com.alvezo.yiqu.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvezo.yiqu.calendar.db.DiaryDatabaseHelper;
import com.alvezo.yiqu.calendar.ui.AddDiaryActivity;
import com.alvezo.yiqu.calendar.ui.CalMainActivity;
import com.alvezo.yiqu.calendar.util.GetDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
    private CalMainActivity main;
    private ListView list;
    /**
     * Same file name and version as FragmentDiary's helper, so it reads the rows the app writes;
     * it is closed after each test.
     */
    private final DiaryDatabaseHelper helper = new DiaryDatabaseHelper(RuntimeEnvironment.getApplication(), "Diary.db", null, 1);

    @After
    public void closeDatabase() {
        helper.close();
    }

    @Before
    public void openDiaryTab() {
        main = Robolectric.buildActivity(CalMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        list = main.findViewById(R.id.diary_list);
    }

    @Test
    public void savedEntryAppearsInListWithTodaysDateAndNoTag() {
        AddDiaryActivity add = openAddScreen();
        assertEquals("今天，" + GetDate.getDate(), ((TextView) add.findViewById(R.id.add_diary_tv_date)).getText().toString());
        type(add, "游园", "今天去了公园");
        click(add.findViewById(R.id.add_diary_fab_add));
        // Saving with text asks for confirmation, and confirming stores the row with tag left
        // null.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(add.isFinishing());
        assertEquals(1, list.getCount());
        // The item joins date, title and content with newlines, as FragmentDiary builds it.
        assertEquals(GetDate.getDate() + "\n游园\n今天去了公园", list.getItemAtPosition(0));
        try (Cursor c = rows()) {
            c.moveToFirst();
            assertNull(c.getString(c.getColumnIndex("tag")));
        }
    }

    @Test
    public void backButtonStoresEntryWithTagAtOnceUnlessBothFieldsEmpty() {
        AddDiaryActivity add = openAddScreen();
        // Content alone is enough for the back button to store the row, with a tag, and without
        // any dialog.
        type(add, "", "只有内容");
        click(add.findViewById(R.id.add_diary_fab_back));
        assertTrue(add.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, list.getCount());
        try (Cursor c = rows()) {
            c.moveToFirst();
            assertNotNull(c.getString(c.getColumnIndex("tag")));
        }

        // Backing out with both fields empty stores nothing, so the count stays at 1.
        AddDiaryActivity empty = openAddScreen();
        click(empty.findViewById(R.id.add_diary_fab_back));
        assertTrue(empty.isFinishing());
        assertEquals(1, list.getCount());
    }

    @Test
    public void emptySaveCancelAndBackArrowCloseStoringNothing() {
        AddDiaryActivity empty = openAddScreen();
        // Saving with both fields empty closes the screen without asking.
        click(empty.findViewById(R.id.add_diary_fab_add));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(empty.isFinishing());

        AddDiaryActivity cancelled = openAddScreen();
        type(cancelled, "标题", "内容");
        click(cancelled.findViewById(R.id.add_diary_fab_add));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(cancelled.isFinishing());

        AddDiaryActivity arrow = openAddScreen();
        type(arrow, "标题", "内容");
        // backWrap leaves without storing, even when both fields hold text.
        click(arrow.findViewById(R.id.backWrap));
        assertTrue(arrow.isFinishing());

        try (Cursor c = rows()) {
            assertEquals(0, c.getCount());
        }
        assertEquals(0, list.getCount());
    }

    @Test
    public void interstitialAdFailsToLoadThroughTheStandIn() {
        // Opening the add screen loads an interstitial, and the ATInterstitial on the test
        // classpath fails every load. The test expects that failure to be logged under the tag
        // UpdateDiaryActivity.
        openAddScreen();
        assertTrue(ShadowLog.getLogsForTag("UpdateDiaryActivity").stream()
                .anyMatch(log -> log.msg.startsWith("onInterstitialAdLoadFail:")));
    }

    private AddDiaryActivity openAddScreen() {
        click(main.findViewById(R.id.diary_add));
        // Robolectric does not launch the started intent on its own, so it is built into a new
        // activity here.
        return Robolectric.buildActivity(AddDiaryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void type(AddDiaryActivity add, String title, String content) {
        ((TextView) add.findViewById(R.id.add_diary_et_title)).setText(title);
        ((TextView) add.findViewById(R.id.add_diary_et_content)).setText(content);
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Cursor rows() {
        return helper.getReadableDatabase().rawQuery("select * from Diary", null);
    }
}

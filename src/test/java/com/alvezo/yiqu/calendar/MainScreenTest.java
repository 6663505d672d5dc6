/*
 * Checks the main screen at launch and its back-key handling, reading the toast and the finishing
 * state through Robolectric's shadows.
 */
package com.alvezo.yiqu.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvezo.yiqu.calendar.ui.CalMainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void launchShowsCalendarPageUnderTwoCustomTabs() {
        CalMainActivity main = Robolectric.buildActivity(CalMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tl_tabs);
        assertEquals(2, tabs.getTabCount());
        String[] titles = {"日历", "日记"};
        for (int i = 0; i < 2; i++) {
            // The tabs use custom views, each holding its title in R.id.tv and an icon in R.id.iv,
            // in the order 日历 then 日记.
            View tab = tabs.getTabAt(i).getCustomView();
            assertEquals(titles[i], ((TextView) tab.findViewById(R.id.tv)).getText().toString());
            assertNotNull(((ImageView) tab.findViewById(R.id.iv)).getDrawable());
        }
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // isShown confirms the calendar fragment's view is attached and visible on the current
        // page, not just created.
        assertTrue(main.findViewById(R.id.tv_horoscope).isShown());
    }

    @Test
    public void backOnceShowsToastAndTwiceWithinTwoSecondsCloses() {
        CalMainActivity main = Robolectric.buildActivity(CalMainActivity.class).setup().get();
        // The first press only warns; the second comes at once, within the two-second window, and
        // finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

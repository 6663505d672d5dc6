/*
 * Main screen with two tabs, a calendar page and a diary page, shown in a ViewPager linked to a
 * TabLayout. onCreate starts the ad SDK and builds matching fragment and title lists for the
 * adapter. It then replaces each tab's view with an inflated icon-and-label layout. Pressing back
 * twice within two seconds closes the screen.
 */
package com.alvezo.yiqu.calendar.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alvezo.yiqu.calendar.CalApplication;
import com.alvezo.yiqu.calendar.R;
import com.alvezo.yiqu.calendar.adapter.ViewPagerAdapter;
import com.alvezo.yiqu.calendar.frament.FragmentCalendar;
import com.alvezo.yiqu.calendar.frament.FragmentDiary;

import java.util.ArrayList;
import java.util.List;

public class CalMainActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Time of the last back press that showed the toast; 0 until the first press.
     */
    long lastBackPressTime;//点击两次退出程序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //选项卡框
        viewPager=findViewById(R.id.view_pager);
        tabLayout=findViewById(R.id.tl_tabs);
        //初始化广告
        CalApplication.initAtsdk();
        //一系列fragment
        List<Fragment> fragments=new ArrayList<>();
        // Titles are added in the same order as the fragments: index 0 is the calendar and index 1
        // is the diary.
        List<String> titles=new ArrayList<>();
        fragments.add(new FragmentCalendar());//日历
        fragments.add(new FragmentDiary());//日记
        titles.add("日历");
        titles.add("日记");
        final ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so the custom views below can only
        // be set after this call; getTabAt(0) and getTabAt(1) rely on there being two pages.
        tabLayout.setupWithViewPager(viewPager);
        //选项卡item
        tabLayout.getTabAt(0).setCustomView(getTabView("日历",R.mipmap.cb1));
        tabLayout.getTabAt(1).setCustomView(getTabView("日记",R.mipmap.cb3));

    }

    //选项卡样式
    private View getTabView(String title,int ico) {
        // Inflated with no parent; the tab takes the returned view as its custom view.
        View view= LayoutInflater.from(this).inflate(R.layout.item_tab,null);
        TextView tv = view.findViewById(R.id.tv);
        ImageView iv = view.findViewById(R.id.iv);
        tv.setText(title);
        iv.setImageResource(ico);
        return view;
    }

    //点击两次退出程序
    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. For example, a
        // press at t and another at t+1500 ms closes the screen, while a second press at t+2500 ms
        // shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

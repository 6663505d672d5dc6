/*
 * Lists each diary row as one text item and opens AddDiaryActivity from the add button. The rows
 * are read from Diary.db when the view is made, in the order the query returns them. They are read
 * again on each local broadcast with action android.intent.action.CART_BROADCAST whose data extra
 * is "refresh". The receiver and the helper live as long as the view: both are set up in
 * onCreateView and released in onDestroyView.
 */
package com.alvezo.yiqu.calendar.frament;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvezo.yiqu.calendar.R;
import com.alvezo.yiqu.calendar.db.DiaryDatabaseHelper;
import com.alvezo.yiqu.calendar.ui.AddDiaryActivity;

/**
 * The diary tab: lists the entries of table Diary and reloads them when AddDiaryActivity sends
 * its "refresh" broadcast.
 */
public class FragmentDiary extends Fragment {
    private DiaryDatabaseHelper mHelper;
    private ArrayAdapter<String> mAdapter;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With the literal first, a missing extra gives false instead of throwing, and other
            // broadcasts on the same action are ignored.
            if ("refresh".equals(intent.getStringExtra("data"))) {
                refresh();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary, container, false);
        mHelper = new DiaryDatabaseHelper(getContext(), "Diary.db", null, 1);
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.diary_list)).setAdapter(mAdapter);
        //写日记
        view.findViewById(R.id.diary_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddDiaryActivity.class));
            }
        });
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(mReceiver, new IntentFilter("android.intent.action.CART_BROADCAST"));
        // The first load happens at once, so entries saved earlier show as soon as the page is
        // built.
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        mHelper.close();
        super.onDestroyView();
    }

    //读取日记
    private void refresh() {
        // Clearing first makes each refresh rebuild the whole list from the table, so no row is
        // shown twice. A null column shows as the text null in the joined item.
        mAdapter.clear();
        Cursor cursor = mHelper.getReadableDatabase().query("Diary", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            mAdapter.add(cursor.getString(cursor.getColumnIndex("date")) + "\n"
                    + cursor.getString(cursor.getColumnIndex("title")) + "\n"
                    + cursor.getString(cursor.getColumnIndex("content")));
        }
        cursor.close();
    }
}

/*
 * Creates the Diary table the first time the database file is opened. SQLite fills in id, and the
 * text columns may hold null.
 */
package com.alvezo.yiqu.calendar.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the diary database; its table Diary holds one row per entry.
 */
public class DiaryDatabaseHelper extends SQLiteOpenHelper {
    public static final String CREATE_DIARY = "create table Diary("
            + "id integer primary key autoincrement, "
            + "date text, "
            + "title text, "
            + "content text, "
            + "tag text)";

    public DiaryDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DIARY);
    }

    /**
     * Nothing runs on an upgrade, so the table keeps the columns of CREATE_DIARY across version
     * changes.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

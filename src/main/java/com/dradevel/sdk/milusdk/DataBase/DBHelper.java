package com.dradevel.sdk.milusdk.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The SDK's database; nothing reads a table from it yet, so it creates none. */
public class DBHelper extends SQLiteOpenHelper {
    public DBHelper(Context context) {
        // Version 1; raising it makes Android call onUpgrade, which is empty.
        super(context, "milusdk.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

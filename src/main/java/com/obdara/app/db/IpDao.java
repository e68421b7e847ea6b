/*
 * SQLiteOpenHelper for app.db at schema version 1, holding a single ip table. MainApplication
 * creates one shared instance, and queryAll reads every row into IpModel objects.
 */
package com.obdara.app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdara.app.db.model.IpModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用数据库中的IP表
 */
public class IpDao extends SQLiteOpenHelper {
    public static final String TABLE = "ip";

    public IpDao(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // match is quoted because MATCH is an SQLite keyword; unquoted, both this CREATE and the
        // SELECT below would fail to parse.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, hots TEXT, operator INTEGER, \"match\" INTEGER)");
    }

    /**
     * Runs only if the version passed to the constructor is raised; nothing here alters the table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<IpModel> queryAll() {
        List<IpModel> list = new ArrayList<>();
        // Columns are read by position, so the SELECT order must match the IpModel constructor
        // order: id, hots, operator, match. An empty table gives an empty list, and the cursor is
        // closed by try-with-resources.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id, hots, operator, \"match\" FROM " + TABLE, null)) {
            while (cursor.moveToNext()) {
                list.add(new IpModel(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
            }
        }
        return list;
    }
}

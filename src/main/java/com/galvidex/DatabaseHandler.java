/*
 * Stores received notifications in a local SQLite table and reads them back as Notificationlist
 * objects. SQLiteOpenHelper runs onCreate to build the table the first time the database is
 * opened. After a version bump, onUpgrade drops the table, discarding stored rows, and rebuilds
 * it. Each public method opens its own database handle, runs one statement and closes it, so
 * callers need no open or close order.
 */
package com.galvidex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import getter_setter.Notificationlist;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper call onUpgrade on the next open, which wipes the table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "notifications";
    private static final String TABLE_NOTIFICATION = "notification";
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_LINK = "link";
    private static final String KEY_DESC = "description";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids increasing and never reuses a deleted row's id, which is what
        // lets getAllNotifications treat id order as arrival order.
        db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_TITLE + " TEXT," + KEY_LINK + " TEXT," + KEY_DESC + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATION);
        onCreate(db);
    }

    // id is not stored: SQLite gives the row its own
    public void addNotification(int id, String title, String link, String desc) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, title);
        values.put(KEY_LINK, link);
        values.put(KEY_DESC, desc);
        // insert reports failure by returning -1 rather than throwing, and nothing is passed back
        // to the caller.
        db.insert(TABLE_NOTIFICATION, null, values);
        db.close();
    }

    // newest first
    public ArrayList<Notificationlist> getAllNotifications() {
        ArrayList<Notificationlist> notifications = new ArrayList<Notificationlist>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The columns are requested in a fixed order so the reads below can use positions 0 to 3:
        // id, title, link, description.
        Cursor cursor = db.query(TABLE_NOTIFICATION, new String[]{KEY_ID, KEY_TITLE, KEY_LINK, KEY_DESC},
                null, null, null, null, KEY_ID + " DESC");
        // An empty table yields an empty list, not null.
        while (cursor.moveToNext()) {
            notifications.add(new Notificationlist(cursor.getInt(0), cursor.getString(1),
                    cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        db.close();
        return notifications;
    }

    public void delete(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The id is bound as a string argument; an id with no matching row deletes nothing and
        // raises no error.
        db.delete(TABLE_NOTIFICATION, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }
}

/*
 * Creates and versions the SQLite database behind the message center, which holds the single table
 * message_center_table.
 */
package com.jallaza.owner.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {

    public MessageDbHelper(Context context) {
        // Sets the database file name and schema version 11; raising the version makes
        // SQLiteOpenHelper call onUpgrade on devices with an older database.
        super(context, "operator_db", null, 11);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names must match what MessageCenterDao writes and reads by name. _id is
        // AUTOINCREMENT, so SQLite does not reuse ids after rows are deleted.
        String sql = "create table message_center_table("
                + "_id integer PRIMARY KEY AUTOINCREMENT, "
                + "msg_type varchar(20), "
                + "uuid varchar, "
                + "vin varchar, "
                + "plate varchar, "
                + "vehicle_type varchar, "
                + "alert_time long, "
                + "cancel_time long, "
                + "event_address varchar, "
                + "org_name varchar, "
                + "driver_name varchar, "
                + "driver_phone varchar(15), "
                + "gps_lat double, "
                + "gps_lng double, "
                + "owner_uuid varchar, "
                + "fence_type varchar, "
                + "fence_name varchar, "
                + "fence_warn_type varchar, "
                + "fence_warn_end_place varchar, "
                + "fence_return_lat double, "
                + "fence_return_lng double, "
                + "is_read integer"
                + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and builds it again, so every stored message, along
        // with its read state, is lost on upgrade.
        String sql = "drop table if exists message_center_table";
        db.execSQL(sql);
        onCreate(db);
    }
}

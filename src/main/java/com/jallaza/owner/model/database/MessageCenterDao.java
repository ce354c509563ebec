/*
 * Stores and reads IoT alert messages in a local SQLite table, one row per message, tagged with an
 * owner uuid and an unread flag. A single process-wide instance, built through getInstance, holds
 * one MessageDbHelper. Each public method opens a database from that helper, runs one statement,
 * closes the cursor and database, and returns a plain value. save turns a message into column
 * values, the count and query methods filter by owner_uuid and sometimes by msg_type, and
 * markAsRead sets is_read by row id. All database work runs under the instance's monitor, so calls
 * on the shared instance run one at a time.
 */
package com.jallaza.owner.model.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jallaza.owner.model.entity.IotMessage;

import java.util.ArrayList;

public class MessageCenterDao {
    /**
     * Created once with the application context; every method below gets its readable or writable
     * database from this helper.
     */
    private final MessageDbHelper dbHelper;
    /**
     * Created lazily by getInstance and kept for the life of the process; it is guarded by the
     * class monitor because getInstance is static synchronized.
     */
    private static MessageCenterDao instance;

    private MessageCenterDao(Context context) {
        dbHelper = new MessageDbHelper(context.getApplicationContext());
    }

    /**
     * Maps a message to columns of message_center_table, and is_read starts at 0, so a saved
     * message counts as unread until markAsRead. The fence_* columns are filled only when msg_type
     * is exactly "FENCE", matched case-sensitively. For other types they are left out, and the
     * insert stores them as NULL, since the schema gives them no default.
     */
    private static ContentValues toContentValues(String driverUuid, IotMessage message) {
        ContentValues values = new ContentValues();
        String msgType = message.getMsgType();
        values.put("msg_type", message.getMsgType());
        values.put("uuid", message.getUuid());
        values.put("vin", message.getVin());
        values.put("plate", message.getPlate());
        values.put("vehicle_type", message.getVehicleType());
        values.put("alert_time", message.getAlertTime());
        values.put("cancel_time", message.getCancelTime());
        values.put("event_address", message.getEventAddress());
        values.put("org_name", message.getOrgName());
        values.put("driver_name", message.getDriverName());
        values.put("driver_phone", message.getDriverPhone());
        values.put("gps_lat", message.getLat());
        values.put("gps_lng", message.getLng());
        // owner_uuid comes from the caller, not from the message, and it is the key every count
        // and query method filters on.
        values.put("owner_uuid", driverUuid);
        values.put("is_read", 0);
        if ("FENCE".equals(msgType)) {
            values.put("fence_type", message.getFenceType());
            values.put("fence_name", message.getFenceName());
            values.put("fence_warn_type", message.getFenceWarnType());
            values.put("fence_warn_end_place", message.getFenceWarnEndPlace());
            values.put("fence_return_lat", message.getFenceReturnLat());
            values.put("fence_return_lng", message.getFenceReturnLng());
        }
        return values;
    }

    /**
     * Only the first call's context is used and later calls ignore their argument. The method is
     * static synchronized, so two first calls on different threads still build just one instance.
     */
    public synchronized static MessageCenterDao getInstance(Context context) {
        if (instance == null) {
            instance = new MessageCenterDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the row at the cursor's current position, so the caller must already have moved the
     * cursor onto a row. Columns are found by name, so the cursor must include every column read
     * here, as the SELECT * queries below do. On rows whose msg_type is not "FENCE", the fence
     * setters are not called.
     */
    private static IotMessage cursorToMessage(Cursor cursor) {
        IotMessage message = new IotMessage();
        message.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        String msgType = cursor.getString(cursor.getColumnIndex("msg_type"));
        message.setMsgType(msgType);
        message.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        message.setVin(cursor.getString(cursor.getColumnIndex("vin")));
        message.setPlate(cursor.getString(cursor.getColumnIndex("plate")));
        message.setVehicleType(cursor.getString(cursor.getColumnIndex("vehicle_type")));
        message.setAlertTime(cursor.getLong(cursor.getColumnIndex("alert_time")));
        message.setCancelTime(cursor.getLong(cursor.getColumnIndex("cancel_time")));
        message.setEventAddress(cursor.getString(cursor.getColumnIndex("event_address")));
        message.setOrgName(cursor.getString(cursor.getColumnIndex("org_name")));
        message.setDriverName(cursor.getString(cursor.getColumnIndex("driver_name")));
        message.setDriverPhone(cursor.getString(cursor.getColumnIndex("driver_phone")));
        message.setLat(cursor.getDouble(cursor.getColumnIndex("gps_lat")));
        message.setLng(cursor.getDouble(cursor.getColumnIndex("gps_lng")));
        message.setIsRead(cursor.getInt(cursor.getColumnIndex("is_read")));
        if ("FENCE".equals(msgType)) {
            message.setFenceType(cursor.getString(cursor.getColumnIndex("fence_type")));
            message.setFenceName(cursor.getString(cursor.getColumnIndex("fence_name")));
            message.setFenceWarnType(cursor.getString(cursor.getColumnIndex("fence_warn_type")));
            message.setFenceWarnEndPlace(cursor.getString(cursor.getColumnIndex("fence_warn_end_place")));
            message.setFenceReturnLat(cursor.getDouble(cursor.getColumnIndex("fence_return_lat")));
            message.setFenceReturnLng(cursor.getDouble(cursor.getColumnIndex("fence_return_lng")));
        }
        return message;
    }

    /**
     * Inserts one row and closes the database. It returns true for a positive row id and false
     * when SQLiteDatabase.insert reports failure with -1.
     */
    private synchronized boolean insertFenceMessage(IotMessage message, String driverUuid) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        long rowId = writableDatabase.insert("message_center_table", null,
                MessageCenterDao.toContentValues(driverUuid, message));
        writableDatabase.close();
        return rowId > 0;
    }

    /**
     * Same insert as insertFenceMessage; for these messages toContentValues leaves the fence
     * columns out.
     */
    private synchronized boolean insertCommonMessage(IotMessage message, String driverUuid) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        long rowId = writableDatabase.insert("message_center_table", null,
                MessageCenterDao.toContentValues(driverUuid, message));
        writableDatabase.close();
        return rowId > 0;
    }

    /**
     * Counts the owner's rows with is_read = 0 across all message types. COUNT always yields one
     * row, so no match gives 0.
     */
    public synchronized int countUnread(String driverUuid) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        int count = 0;
        String sql = "SELECT COUNT(_id) as _count FROM message_center_table "
                + "WHERE owner_uuid = ? and is_read = 0";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{driverUuid});
        // The guard keeps count at 0 when the cursor is null or empty.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(cursor.getColumnIndex("_count"));
        }
        if (cursor != null) {
            cursor.close();
        }
        readableDatabase.close();
        return count;
    }

    /**
     * Like countUnread but limited to one msg_type; the match uses SQLite's default comparison,
     * which is case-sensitive.
     */
    public synchronized int countUnreadByType(String msgType, String driverUuid) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        int count = 0;
        String sql = "SELECT COUNT(_id) as _count FROM message_center_table "
                + "WHERE msg_type = ? and owner_uuid = ? and is_read = 0";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{msgType, driverUuid});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(cursor.getColumnIndex("_count"));
        }
        if (cursor != null) {
            cursor.close();
        }
        readableDatabase.close();
        return count;
    }

    /**
     * Returns one page of the owner's messages of a type, newest alert_time first. page is
     * zero-based, because the limit string is "offset,count": page 2 with size 20 gives "40,20",
     * which skips 40 rows and returns up to 20. A page past the end returns an empty list rather
     * than null.
     */
    public ArrayList<IotMessage> queryMessages(String msgType, String driverUuid,
                                               int page, int size) {
        // Locks the same monitor as the synchronized methods, so a query cannot interleave with an
        // insert or update on the shared instance.
        synchronized (MessageCenterDao.this) {
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            Cursor cursor = readableDatabase.query(
                    "message_center_table",
                    null, "msg_type = ? and owner_uuid = ? ",
                    new String[]{msgType, driverUuid},
                    null, null, "alert_time desc ",
                    String.format("%d,%d", page * size, size));

            ArrayList<IotMessage> lst = new ArrayList<>();
            // The count check keeps an empty cursor out of the loop, and moveToFirst puts the
            // cursor on row one before the do-while reads it.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    lst.add(cursorToMessage(cursor));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            readableDatabase.close();
            return lst;
        }
    }

    /**
     * Sets is_read to 1 for the row whose _id matches, which is the id cursorToMessage sets on
     * each message. It returns true when a row matched, including a row already read, and false
     * for an unknown id.
     */
    public synchronized boolean markAsRead(int id) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        String whereClause = "_id=" + id;
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        long rowId = writableDatabase.update("message_center_table",
                values, whereClause, null);
        writableDatabase.close();
        return rowId > 0;
    }

    /**
     * Chooses the insert path by msg_type: only the exact string "FENCE" takes the fence path, and
     * any other value, null included, takes the common one. Returns whether a row was written.
     */
    public synchronized boolean save(IotMessage message, String driverUuid) {
        if ("FENCE".equals(message.getMsgType())) {
            return insertFenceMessage(message, driverUuid);
        } else {
            return insertCommonMessage(message, driverUuid);
        }
    }

    /**
     * Returns the owner's message of a type with the greatest alert_time, or null when the owner
     * has none of that type.
     */
    public synchronized IotMessage findLatest(String msgType, String driverUuid) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        String sql = "SELECT *  FROM message_center_table "
                + "WHERE msg_type = ? and owner_uuid = ? "
                + "order By alert_time desc  LIMIT 1 ";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{msgType, driverUuid});
        IotMessage message = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            message = cursorToMessage(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        readableDatabase.close();
        return message;
    }

}

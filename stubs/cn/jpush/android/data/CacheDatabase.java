package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the push SDK's SQLite store of scheduled entries: id, count (deliveries left),
 * cancel flag, content, trigger and creation time.
 */
public class CacheDatabase extends SQLiteOpenHelper {
    private SQLiteDatabase db;

    public CacheDatabase(Context context) {
        super(context, "push_entries.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE entries (id INTEGER PRIMARY KEY, count INTEGER, cancel INTEGER, content TEXT,"
                + " trigger_time INTEGER, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDatabase(boolean writable) {
        db = writable ? getWritableDatabase() : getReadableDatabase();
    }

    public void closeDatabase() {
        close();
    }

    public Cursor query(long id) {
        return db.rawQuery("SELECT * FROM entries WHERE id = ?", new String[] {String.valueOf(id)});
    }

    public Cursor queryDue(long now) {
        return db.rawQuery("SELECT * FROM entries WHERE count > 0 AND cancel = 0 AND trigger_time <= ?",
                new String[] {String.valueOf(now)});
    }

    public Cursor queryPending(long now) {
        return db.rawQuery("SELECT * FROM entries WHERE count > 0 AND cancel = 0 AND trigger_time > ?",
                new String[] {String.valueOf(now)});
    }

    /** Reads the cursor's row (its first, if not moved yet) into record; no row gives id 0. */
    public void readRecord(Cursor cursor, CacheRecord record) {
        if (cursor.getPosition() < 0 && !cursor.moveToFirst()) {
            record.id = 0L;
            return;
        }
        record.id = cursor.getLong(0);
        record.count = cursor.getInt(1);
        record.cancelFlag = cursor.getInt(2);
        record.content = cursor.getString(3);
        record.triggerTime = cursor.getLong(4);
        record.createTime = cursor.getLong(5);
    }

    public void update(long id, int count, int cancelFlag, String content, long trigger, long created) {
        db.update("entries", values(id, count, cancelFlag, content, trigger, created), "id = ?",
                new String[] {String.valueOf(id)});
    }

    public void insert(long id, String content, long trigger, long created) {
        db.insert("entries", null, values(id, 1, 0, content, trigger, created));
    }

    /** Deletes the entries with no delivery left; whether any were. */
    public boolean deleteExpired() {
        return db.delete("entries", "count <= 0", null) > 0;
    }

    private static ContentValues values(long id, int count, int cancelFlag, String content, long trigger,
            long created) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("count", count);
        values.put("cancel", cancelFlag);
        values.put("content", content);
        values.put("trigger_time", trigger);
        values.put("create_time", created);
        return values;
    }
}

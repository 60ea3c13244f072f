package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the push SDK's SQLite store of connection statistics: a row a key (network, event type,
 * tag, ip) with counts of events, flags and fast/medium/slow spans.
 */
public class StatDatabase extends SQLiteOpenHelper {
    private static final String COLUMNS = "key, network, tag, ip, type, count, flag_total, fast, medium, slow, reserved";
    private static StatDatabase instance;
    private SQLiteDatabase db;

    private StatDatabase(Context context) {
        super(context, "push_stats.db", null, 1);
    }

    public static synchronized StatDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new StatDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE stats (key TEXT PRIMARY KEY, network TEXT, tag TEXT, ip TEXT, type TEXT,"
                + " count INTEGER, flag_total INTEGER, fast INTEGER, medium INTEGER, slow INTEGER, reserved INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean open(boolean writable) {
        db = writable ? getWritableDatabase() : getReadableDatabase();
        return db != null;
    }

    public boolean contains(String key) {
        Cursor cursor = query(key);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public Cursor query(String key) {
        return db.rawQuery("SELECT " + COLUMNS + " FROM stats WHERE key = ?", new String[] {key});
    }

    /** The cursor's row (its first, if not moved yet), or null when there is none. */
    public StatRecord readRecord(Cursor cursor) {
        if (cursor == null || cursor.getPosition() < 0 && !cursor.moveToFirst() || cursor.isAfterLast()) {
            return null;
        }
        StatRecord rec = new StatRecord();
        rec.key = cursor.getString(0);
        rec.network = cursor.getString(1);
        rec.tag = cursor.getString(2);
        rec.ip = cursor.getString(3);
        rec.type = cursor.getString(4);
        rec.count = cursor.getInt(5);
        rec.flagTotal = cursor.getInt(6);
        rec.fastCount = cursor.getInt(7);
        rec.mediumCount = cursor.getInt(8);
        rec.slowCount = cursor.getInt(9);
        rec.reserved = cursor.getInt(10);
        return rec;
    }

    public void update(String key, String network, String tag, String ip, String type, int flagTotal, int count,
            int fast, int medium, int slow, int reserved) {
        db.update("stats", values(key, network, tag, ip, type, count, flagTotal, fast, medium, slow, reserved),
                "key = ?", new String[] {key});
    }

    public void insert(String key, String network, String tag, String ip, String type, int flags, int fast,
            int medium, int slow) {
        db.insert("stats", null, values(key, network, tag, ip, type, 1, flags, fast, medium, slow, 0));
    }

    /** The number of events (true) or the sum of their flags (false). */
    public long getTotal(boolean events) {
        Cursor cursor = db.rawQuery(events ? "SELECT SUM(count) FROM stats" : "SELECT SUM(flag_total) FROM stats", null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
        }
    }

    /** A row a network and event type with the summed counts; on its first row, or null when empty. */
    public Cursor querySummaries() {
        return first(db.rawQuery("SELECT MIN(key), network, MIN(tag), MIN(ip), type, SUM(count), SUM(flag_total),"
                + " SUM(fast), SUM(medium), SUM(slow), SUM(reserved) FROM stats GROUP BY network, type", null));
    }

    /** Every row; on its first row, or null when empty. */
    public Cursor queryDetails() {
        return first(db.rawQuery("SELECT " + COLUMNS + " FROM stats", null));
    }

    public void clear() {
        db.delete("stats", null, null);
    }

    private static Cursor first(Cursor cursor) {
        if (cursor.moveToFirst()) {
            return cursor;
        }
        cursor.close();
        return null;
    }

    private static ContentValues values(String key, String network, String tag, String ip, String type, int count,
            int flagTotal, int fast, int medium, int slow, int reserved) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("network", network);
        values.put("tag", tag);
        values.put("ip", ip);
        values.put("type", type);
        values.put("count", count);
        values.put("flag_total", flagTotal);
        values.put("fast", fast);
        values.put("medium", medium);
        values.put("slow", slow);
        values.put("reserved", reserved);
        return values;
    }
}

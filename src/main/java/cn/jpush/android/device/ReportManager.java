/*
 * Aggregates timing events in a local stat database, keyed by network type, event type, stat tag
 * and local IP, and later uploads and clears them. recordEvent inserts a new row or increments an
 * existing row's count, flag total and one of three latency buckets. flushReports runs
 * uploadReports, which builds one JSON payload from header fields, two totals and summary and
 * detail arrays and passes it to JsonStore.report, then cleanup, which clears the database even
 * when reporting is disabled. All three database methods are static synchronized, so they lock on
 * the class and never run at the same time.
 */
package cn.jpush.android.device;

import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.PushCore;
import cn.jpush.android.data.StatRecord;
import cn.jpush.android.data.StatDatabase;

public final class ReportManager {

    /**
     * A null context does nothing; the upload runs before the clear so rows are read before they
     * are deleted.
     */
    public static void flushReports(Context context) {
        if (context == null) return;
        uploadReports(context);
        cleanup(context);
    }

    public static synchronized void recordEvent(
        Context context, int eventType, long timeSpan, int flags) {

        LogUtil.checkpoint();
        String networkType = PushDeviceUtils.getNetworkType(context);
        String statTag = "";
        if (PushCore.getStatTag() != null) {
            statTag = PushCore.getStatTag();
        }
        // Parts are joined with no separator: network type N, event type 12 and tag T give N12T
        // followed by the IP, and a null stat tag counts as empty.
        String key = networkType + "" + eventType + "" + statTag + "" + PushDeviceUtils.getLocalIpAddress();
        new StringBuilder(strings[2]).append(key).append(strings[1]).append(timeSpan);
        LogUtil.release();

        // Time span buckets are only counted when flags is 0
        boolean fast = false;
        boolean medium = false;
        boolean slow = false;
        // Buckets are set only when flags is 0: 1000 ms counts as fast, 1500 ms as medium, and
        // 3001 ms as slow. With nonzero flags none is set, so only the count and the flag total
        // change.
        if (flags == 0) {
            fast = timeSpan <= 1000L;
            medium = (timeSpan > 1000L) && (timeSpan <= 3000L);
            slow = timeSpan > 3000L;
        }

        // With no database instance, or when open fails, the event is dropped without any error
        // reaching the caller.
        StatDatabase db = StatDatabase.getInstance(context);
        if (db == null) return;
        if (!db.open(true)) { LogUtil.endSession(); return; }

        if (db.contains(key)) {
            new StringBuilder(strings[3]).append(key).append(strings[4]);
            LogUtil.checkpoint();
            Cursor cursor = null;
            try {
                cursor = db.query(key);
                if (cursor == null) {
                    LogUtil.mark();
                }
                StatRecord rec = db.readRecord(cursor);
                if (rec != null) {
                    // Writes back running totals: for a record with count 4 and fastCount 2, an
                    // event of 800 ms with flags 0 stores count 5 and fastCount 3, and leaves the
                    // other buckets unchanged.
                    db.update(key, networkType, statTag, PushDeviceUtils.getLocalIpAddress(), String.valueOf(eventType),
                        rec.flagTotal + flags, rec.count + 1,
                        rec.fastCount + (fast ? 1 : 0), rec.mediumCount + (medium ? 1 : 0),
                        rec.slowCount + (slow ? 1 : 0), rec.reserved + 0);
                } else {
                    LogUtil.mark();
                }
            } catch (Exception e) {
                /* ignore */
            } finally {
                // The cursor is closed on every path; the database itself is closed after the
                // branch.
                if (cursor != null) cursor.close();
            }
        } else {
            new StringBuilder(strings[3]).append(key).append(strings[0]);
            LogUtil.checkpoint();
            // New rows start from this event's flags and single bucket flag; the insert receives
            // no count argument.
            db.insert(key, networkType, statTag, PushDeviceUtils.getLocalIpAddress(), String.valueOf(eventType),
                flags, fast ? 1 : 0, medium ? 1 : 0, slow ? 1 : 0);
        }
        db.close();
    }

    /**
     * Same five fields as toJson but without the latency breakdown; used for the summary array.
     */
    private static JSONObject toBasicJson(StatRecord rec) {
        JSONObject item = new JSONObject();
        try {
            item.put(strings[15], rec.network);
            item.put(strings[16], rec.tag);
            item.put(strings[18], rec.ip);
            item.put(strings[14], rec.type);
            item.put(strings[17], rec.count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    private static JSONObject toJson(StatRecord rec) {
        JSONObject item = new JSONObject();
        try {
            item.put(strings[15], rec.network);
            item.put(strings[16], rec.tag);
            item.put(strings[18], rec.ip);
            item.put(strings[14], rec.type);
            item.put(strings[17], rec.count);
            // The three bucket counts are nested in their own object under strings[19], beside the
            // flat fields.
            JSONObject breakdown = new JSONObject();
            breakdown.put(strings[21], rec.fastCount);
            breakdown.put(strings[20], rec.mediumCount);
            breakdown.put(strings[22], rec.slowCount);
            item.put(strings[19], breakdown);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    private static synchronized void uploadReports(Context context) {
        // Returning here skips only the upload: flushReports still calls cleanup afterwards, so
        // the stored rows are cleared.
        if (!PushCore.isReportEnabled()) return;

        JSONObject payload = new JSONObject();
        StatDatabase db = StatDatabase.getInstance(context);
        Cursor aggCursor = null;
        Cursor detailCursor = null;
        try {
            // Header fields are written before the database is opened; strings[11] receives the
            // fixed table entry strings[9], and the report time is formatted with pattern
            // strings[8].
            payload.put(strings[10], PushCore.getReportId());
            payload.put(strings[11], strings[9]);
            payload.put(strings[5], new SimpleDateFormat(strings[8]).format(new Date(PushCore.getReportTime())));

            // On open failure the method returns, and the finally block still runs its close
            // calls.
            if (!db.open(false)) { LogUtil.endSession(); return; }

            payload.put(strings[7], db.getTotal(true));
            payload.put(strings[12], db.getTotal(false));

            JSONArray aggrList = new JSONArray();
            aggCursor = db.querySummaries();
            if (aggCursor != null) {
                // The do-while reads the cursor's current row before the first moveToNext, so the
                // first record read is the row the cursor is on when returned.
                do {
                    StatRecord rec = db.readRecord(aggCursor);
                    // Rows that yield no record or an empty key are left out of the array.
                    if (rec != null && !StringUtils.isEmpty(rec.key)) {
                        aggrList.put(toBasicJson(rec));
                    } else {
                        LogUtil.release();
                    }
                } while (aggCursor.moveToNext());
                aggCursor.close();
            }
            payload.put(strings[13], aggrList);

            JSONArray detailList = new JSONArray();
            detailCursor = db.queryDetails();
            if (detailCursor != null) {
                do {
                    StatRecord rec = db.readRecord(detailCursor);
                    if (rec != null && !StringUtils.isEmpty(rec.key)) {
                        detailList.put(toJson(rec));
                    } else {
                        LogUtil.release();
                    }
                } while (detailCursor.moveToNext());
                detailCursor.close();
            }
            payload.put(strings[6], detailList);

            // The database is closed before the payload is handed to JsonStore.report, so the
            // report call does not run with it open; finally closes the cursors and database
            // again.
            db.close();
            JsonStore.report(context, payload);
        } catch (JSONException e) {
            LogUtil.endSession();
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.endSession();
            e.printStackTrace();
        } finally {
            if (aggCursor != null) aggCursor.close();
            if (detailCursor != null) detailCursor.close();
            if (db != null) db.close();
        }
    }

    private static synchronized void cleanup(Context context) {
        StatDatabase db = StatDatabase.getInstance(context);
        if (db == null) return;
        // The result of open is not checked before clear runs.
        db.open(true);
        db.clear();
        db.close();
    }

    /**
     * Twenty-three entries, indices 0 to 22, used as JSON keys and header values and, at index 8,
     * as a date pattern; filled by the static block below.
     */
    private static final String[] strings;
    // Decodes the obfuscated string table
    static {
        String[] data = new String[23];
        // Starting at -1 selects the default branch, which stores data[0]; each case then stores
        // the next slot in order, and case 21 stores data[22] and ends the labelled loop.
        int index = -1;

        String encrypted = "";
        int prevIndex = 0;
        decode:
        while (true) {
            char[] chars = encrypted.toCharArray();
            int length = chars.length;
            boolean flag = length <= 1;
            int i = 0;
            while (true) {
                if (flag) {
                    int j = i;
                    while (true) {
                        char c = chars[i];
                        int k = j % 5;
                        // The XOR key for each character depends on its position modulo 5, cycling
                        // through five fixed values.
                        char c0 = k != 0 ? (k != 1 ? (k != 2 ? (k != 3 ? '*' : (char) 16) : 'w') : 's') : 'F';
                        c ^= c0;
                        chars[i] = c;
                        j++;
                        if (length != 0) {
                            break;
                        }
                        i = length;
                    }
                    i = j;
                    flag = false;
                    continue;
                }
                if (length <= i) {
                    String outString = new String(chars).intern();

                    switch (index) {
                        case 0: data[prevIndex] = outString; prevIndex = 2; index = 1; encrypted = ""; break;
                        case 1: data[prevIndex] = outString; prevIndex = 3; index = 2; encrypted = ""; break;
                        case 2: data[prevIndex] = outString; prevIndex = 4; index = 3; encrypted = ""; break;
                        case 3: data[4] = outString; index = 4; encrypted = ""; prevIndex = 5; break;
                        case 4: data[prevIndex] = outString; prevIndex = 6; index = 5; encrypted = ""; break;
                        case 5: data[prevIndex] = outString; prevIndex = 7; index = 6; encrypted = ""; break;
                        case 6: data[prevIndex] = outString; prevIndex = 8; index = 7; encrypted = ""; break;
                        case 7: data[prevIndex] = outString; prevIndex = 9; index = 8; encrypted = ""; break;
                        case 8: data[9] = outString; index = 9; encrypted = ""; prevIndex = 10; break;
                        case 9: data[10] = outString; index = 10; encrypted = ""; prevIndex = 11; break;
                        case 10: data[11] = outString; index = 11; encrypted = ""; prevIndex = 12; break;
                        case 11: data[12] = outString; index = 12; encrypted = ""; prevIndex = 13; break;
                        case 12: data[13] = outString; index = 13; encrypted = ""; prevIndex = 14; break;
                        case 13: data[14] = outString; index = 14; encrypted = ""; prevIndex = 15; break;
                        case 14: data[15] = outString; index = 15; encrypted = ""; prevIndex = 16; break;
                        case 15: data[16] = outString; index = 16; encrypted = ""; prevIndex = 17; break;
                        case 16: data[17] = outString; index = 17; encrypted = ""; prevIndex = 18; break;
                        case 17: data[18] = outString; index = 18; encrypted = ""; prevIndex = 19; break;
                        case 18: data[19] = outString; index = 19; encrypted = ""; prevIndex = 20; break;
                        case 19: data[20] = outString; index = 20; encrypted = ""; prevIndex = 21; break;
                        case 20: data[21] = outString; index = 21; encrypted = ""; prevIndex = 22; break;
                        case 21: data[prevIndex] = outString; break decode;
                        default: data[prevIndex] = outString; index = 0; encrypted = ""; prevIndex = 1; break;
                    }
                    break;
                }
                flag = true;
            }
        }
        strings = data;
    }
}

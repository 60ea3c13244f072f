/*
 * Delivers, or updates, one stored schedule entry by id when a ScheduleManager handler runs it. It
 * reads the record into the manager's shared CacheRecord. What happens next depends on the
 * record's state. A record with cancelFlag 1 is rewritten with 0 and 1 in the two numeric slots. A
 * count above 1 is decremented. A count of exactly 1 broadcasts the content if the trigger time
 * has passed, and zeroes the record. The work runs under the owner's monitor, the same one its
 * synchronized methods use, so the shared dbHelper and cacheRecord are not touched by two of them
 * at once.
 */
package cn.jpush.android.service;

import android.database.Cursor;

import cn.jpush.android.data.CacheDatabase;
import cn.jpush.android.device.LogUtil;

final class EntryDeliveryTask implements Runnable {
    final ScheduleManager owner;
    final long entryId;

    EntryDeliveryTask(ScheduleManager owner, long entryId) {
        this.owner = owner;
        this.entryId = entryId;
    }

    @Override
    public final void run() {
        // Locking the owner serialises this task with processDueEntries, refreshEntry,
        // rescheduleEntry and the other synchronized ScheduleManager methods.
        synchronized (this.owner) {
            Cursor cursor = null;

            // The database helper is created lazily; when appContext is also null the helper stays
            // null and the call below fails.
            if(ScheduleManager.dbHelper == null && this.owner.appContext != null) {
                ScheduleManager.dbHelper = new CacheDatabase(this.owner.appContext);
            }

            try {
                ScheduleManager.dbHelper.openDatabase(true);
                cursor = ScheduleManager.dbHelper.query(this.entryId);
                ScheduleManager.dbHelper.readRecord(cursor, ScheduleManager.cacheRecord);
                if(1 == ScheduleManager.cacheRecord.cancelFlag) {
                    LogUtil.release();
                    ScheduleManager.dbHelper.update(ScheduleManager.cacheRecord.id, 0, 1, ScheduleManager.cacheRecord.content, ScheduleManager.cacheRecord.triggerTime, ScheduleManager.cacheRecord.createTime);
                } else if(ScheduleManager.cacheRecord.count > 1) {
                    LogUtil.release();
                    ScheduleManager.dbHelper.update(ScheduleManager.cacheRecord.id, ScheduleManager.cacheRecord.count - 1, 0, ScheduleManager.cacheRecord.content, ScheduleManager.cacheRecord.triggerTime, ScheduleManager.cacheRecord.createTime);
                } else if(ScheduleManager.cacheRecord.count == 1) {
                    LogUtil.release();
                    long now = System.currentTimeMillis();
                    // A record whose trigger time is still ahead is left unchanged, so it is
                    // neither sent nor zeroed.
                    if(ScheduleManager.cacheRecord.triggerTime <= now) {
                        ScheduleManager.sendAlarmBroadcast(this.owner.appContext, ScheduleManager.cacheRecord.content, this.owner.packageName, "");
                        ScheduleManager.dbHelper.update(ScheduleManager.cacheRecord.id, 0, 0, ScheduleManager.cacheRecord.content, ScheduleManager.cacheRecord.triggerTime, ScheduleManager.cacheRecord.createTime);
                    } else {
                        LogUtil.release();
                    }
                } else {
                    LogUtil.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor and database are closed even when reading or updating throws.
                if(cursor != null) {
                    cursor.close();
                }
                ScheduleManager.dbHelper.closeDatabase();
            }
        }
    }
}

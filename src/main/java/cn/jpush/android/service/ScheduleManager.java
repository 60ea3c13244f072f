/*
 * Keeps scheduled push entries in a CacheDatabase and delivers each one as an ordered broadcast to
 * this app's package when it falls due. The single instance holds a main-looper Handler; short
 * delays are posted to it as EntryDeliveryTask runnables. Its synchronized methods share one
 * static dbHelper and one static CacheRecord buffer. Each opens the database, queries, reads rows
 * into the buffer, and closes it again in a finally block. rescheduleEntry stores a task and posts
 * it when it is due within five minutes. loadPending posts every pending entry. processDueEntries
 * broadcasts entries already due, and refreshEntry and checkDatabase change stored records.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.CacheDatabase;
import cn.jpush.android.data.CacheRecord;
import cn.jpush.android.data.PushTask;
import cn.jpush.android.device.LogUtil;
import cn.jpush.android.device.PushDeviceUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ScheduleManager {
   /**
    * Fixed strings used for log tags, the broadcast action, the intent extra keys and the
    * permission suffix.
    */
   private static final String[] decodedStrings={
	   decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
		decodeString("".toCharArray()),
   };
   private static ScheduleManager instance = null;
   /**
    * Bound to the main looper, so every posted EntryDeliveryTask runs on the main thread.
    */
   private Handler handler = null;
   static ExecutorService executor = Executors.newSingleThreadExecutor();
   /**
    * Created lazily by whichever method first runs with it null. It is shared with
    * EntryDeliveryTask.
    */
   static CacheDatabase dbHelper = null;
   /**
    * A single record buffer reused by every read, so it holds whatever row was read last.
    */
   static CacheRecord cacheRecord = new CacheRecord();
   Context appContext = null;
   String packageName = "";
   private static Object lock = new Object();

   /**
    * Only the first call's context is kept; the context passed to later calls is ignored here.
    */
   public static ScheduleManager getInstance(Context context) {
      LogUtil.release();
      synchronized(lock) {
         if(instance == null) {
            instance = new ScheduleManager(context);
         }
      }

      return instance;
   }

   private ScheduleManager(Context ctx) {
      LogUtil.release();
      this.handler = new Handler(Looper.getMainLooper());
      this.appContext = ctx;
      // The package name serves both as the broadcast's category and as the prefix of its required
      // permission.
      this.packageName = this.appContext.getPackageName();
   }

   /**
    * A negative id is logged and dropped. A delay of zero or less posts at once; a positive one
    * posts after that many milliseconds.
    */
   private synchronized void scheduleTask(long taskId, long delay) {
      LogUtil.release();
      if(taskId < 0L) {
         LogUtil.endSession();
      } else if(this.handler != null) {
         Runnable task = new EntryDeliveryTask(this, taskId);
         if(delay <= 0L) {
            LogUtil.release();
            this.handler.post(task);
         } else {
            new StringBuilder(decodedStrings[0]).append(delay);
            LogUtil.release();
            this.handler.postDelayed(task, delay);
         }
      }

   }

   /**
    * The ordered broadcast carries the content, the package name, an extra string and the value 1.
    * Only receivers holding packageName plus the fixed suffix as a permission get it, and the
    * intent's category is the package name.
    */
   static void sendAlarmBroadcast(Context context, String content, String packageName, String extra) {
      LogUtil.release();
      Intent intent = new Intent(decodedStrings[2]);
      intent.putExtra(decodedStrings[4], extra);
      intent.putExtra(decodedStrings[3], packageName);
      intent.putExtra(decodedStrings[1], content);
      intent.putExtra(decodedStrings[5], 1);
      intent.addCategory(packageName);
      context.sendOrderedBroadcast(intent, packageName + decodedStrings[6]);
      LogUtil.release();
   }

   /**
    * Every row returned for the current time is broadcast and then rewritten with 0 and 0 in its
    * numeric slots. Errors are logged, and the database is closed in any case.
    */
   final synchronized void processDueEntries(Context context) {
      LogUtil.release();
      Cursor cursor = null;
      try {
         if(dbHelper == null) {
            dbHelper = new CacheDatabase(context);
         }

         dbHelper.openDatabase(true);
         long now = System.currentTimeMillis();
         cursor = dbHelper.queryDue(now);
         if(cursor.moveToFirst()) {
            do {
               dbHelper.readRecord(cursor, cacheRecord);
               sendAlarmBroadcast(context, cacheRecord.content, this.packageName, "");
               dbHelper.update(cacheRecord.id, 0, 0, cacheRecord.content, cacheRecord.triggerTime, cacheRecord.createTime);
            } while(cursor.moveToNext());
         }
      } catch (Exception e) {
         LogUtil.warn(decodedStrings[7], new StringBuilder(decodedStrings[9]).append(e.getMessage()).toString());
         e.printStackTrace();
      } finally {
         if(cursor != null) {
            cursor.close();
         }
         dbHelper.closeDatabase();
      }

   }

   /**
    * Returns false only when a database step throws; a record whose count is 0 or less is left as
    * it is, and the result is still true.
    */
   public final synchronized boolean refreshEntry(Context context, long entryId) {
      LogUtil.debug(decodedStrings[7], decodedStrings[10]);
      if(dbHelper == null) {
         dbHelper = new CacheDatabase(context);
      }

      Cursor cursor = null;
      try {
         dbHelper.openDatabase(true);
         cursor = dbHelper.query(entryId);
         dbHelper.readRecord(cursor, cacheRecord);
         if(cacheRecord.count > 0) {
            new StringBuilder(decodedStrings[11]).append(cacheRecord.count);
            LogUtil.release();
            dbHelper.update(entryId, 0, 1, cacheRecord.content, cacheRecord.triggerTime, cacheRecord.createTime);
         }

         return true;
      } catch (Exception e) {
         return false;
      } finally {
         if(cursor != null) {
            cursor.close();
         }
         dbHelper.closeDatabase();
      }
   }

   /**
    * The delay is measured before the database work, so a trigger time already past gives a
    * negative delay that scheduleTask posts at once.
    */
   public final synchronized boolean rescheduleEntry(Context context, PushTask task) {
      LogUtil.debug(decodedStrings[7], decodedStrings[13]);

      long now = System.currentTimeMillis();
      long delay = task.triggerTime - now;
      if(PushDeviceUtils.isSignatureValid(context)) {
         LogUtil.release();
      }

      if(dbHelper == null) {
         dbHelper = new CacheDatabase(context);
      }

      Cursor cursor = null;
      try {
         dbHelper.openDatabase(true);
         cursor = dbHelper.query(task.id);
         dbHelper.readRecord(cursor, cacheRecord);
         // An id mismatch in the buffer means no stored row was read, so the task is inserted.
         // Otherwise the row is rewritten with 1 and 0 and a creation time of now.
         if(cacheRecord.id != task.id) {
            dbHelper.insert(task.id, task.getContent(), task.triggerTime, now);
         } else {
            dbHelper.update(task.id, 1, 0, task.getContent(), task.triggerTime, now);
         }
      } catch (Exception e) {
         return false;
      } finally {
         if(cursor != null) {
            cursor.close();
         }
         dbHelper.closeDatabase();
      }

      // Only triggers less than 300000 ms (five minutes) away are posted here: one 120000 ms ahead
      // is posted, one ten minutes ahead is not.
      if(delay < 300000L) {
         this.scheduleTask(task.id, delay);
      }

      return true;
   }

   /**
    * Opens the database, lets the helper delete expired rows, and closes it; exceptions are not
    * caught here.
    */
   public final synchronized void checkDatabase(Context context) {
      LogUtil.debug(decodedStrings[7], decodedStrings[8]);
      if(dbHelper == null) {
         dbHelper = new CacheDatabase(context);
      }

      dbHelper.openDatabase(true);
      if(dbHelper.deleteExpired()) {
         LogUtil.release();
      }

      dbHelper.closeDatabase();
   }

   public final synchronized void loadPending(Context context) {
      LogUtil.release();

      try {
         if(dbHelper == null) {
            dbHelper = new CacheDatabase(context);
         }

         Cursor cursor = null;
         try {
            // Opened with false, unlike the other methods, since this path only reads rows and
            // posts tasks.
            dbHelper.openDatabase(false);
            long now = System.currentTimeMillis();
            cursor = dbHelper.queryPending(now);
            if(cursor.moveToFirst()) {
               do {
                  dbHelper.readRecord(cursor, cacheRecord);
                  // The delay is the stored trigger time minus now, so an overdue entry gets a
                  // negative delay and is posted immediately.
                  this.scheduleTask(cacheRecord.id, cacheRecord.triggerTime - now);
               } while(cursor.moveToNext());
            }
         } catch (Exception ignored) {
         } finally {
            if(cursor != null) {
               cursor.close();
            }
            dbHelper.closeDatabase();
         }

      } catch (Exception e) {
         new StringBuilder(decodedStrings[12]).append(e);
         LogUtil.release();
         e.printStackTrace();
      }

   }

   // Decodes an obfuscated string with a rotating XOR key
   private static String decodeString(char[] chars)
   {
     // Same scheme as DownloadCallback.decode with a different key set: the char at position i is
     // XORed with the key chosen by i % 5, in place in the passed array.
     int length = chars.length;
     int index = 0;
     boolean decodeNext = length <= 1;
     while (true)
     {
       if (decodeNext)
       {
         int next = index;
         while (true)
         {
           char ch = chars[index];
           int key;
           switch (next % 5)
           {
           case 0:
             key = 99;
             break;
           case 1:
             key = 102;
             break;
           case 2:
             key = 115;
             break;
           case 3:
             key = 116;
             break;
           default:
             key = 86;
             break;
           }
           chars[index] = ((char)(ch ^ key));
           next++;
           if (length != 0)
             break;
           index = length;
         }
         index = next;
         decodeNext = false;
         continue;
       }
       if (length <= index)
         return new String(chars).intern();
       decodeNext = true;
     }
   }

}

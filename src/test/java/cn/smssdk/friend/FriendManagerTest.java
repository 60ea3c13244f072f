/*
 * Runs FriendManager's contact matching against a ContentProvider registered under the contacts
 * authority. The contact helper inserts numbers into it and, for users, also registers them
 * through uploadContact. Each call hands over a Handler.Callback, and await collects the Message
 * that callback receives after idling the main looper, so results are asserted on what, arg1 and
 * obj. The tests check how many contacts are found as users, that a day's count comes from a
 * cache, and which friends are reported as new.
 */
package cn.smssdk.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendManagerTest {

    /** Robolectric does not back the contacts provider: this one keeps the inserted numbers. */
    public static class Contacts extends ContentProvider {
        /**
         * A thread-safe list, because the manager may query from a worker thread while the test
         * thread inserts.
         */
        final List<String> numbers = new CopyOnWriteArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) { numbers.add(values.getAsString(Phone.NUMBER)); return uri; }
        /**
         * Ignores projection and selection and returns every stored number, unchanged, in a single
         * NUMBER column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {Phone.NUMBER});
            for (String n : numbers) c.addRow(new Object[] {n});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private Application app;
    private FriendManager fm;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance first makes getInstance below build a manager for this
        // test's application instead of reusing one from an earlier test.
        Field inst = FriendManager.class.getDeclaredField("inst"); // one per process: new for each test's app
        inst.setAccessible(true);
        inst.set(null, null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registered before the manager is created, so its phone-number reads reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        fm = FriendManager.getInstance(app);
    }

    private void contact(String number, boolean user) throws Throwable {
        ContentValues v = new ContentValues();
        v.put(Phone.NUMBER, number);
        app.getContentResolver().insert(Phone.CONTENT_URI, v);
        // Registers the number with zone "86" so the service counts it as a user; non-users exist
        // only in the provider.
        if (user) fm.uploadContact("86", number, "u" + number, "n" + number, null);
    }

    private Message await(Consumer<Handler.Callback> call) throws Exception {
        BlockingQueue<Message> replies = new LinkedBlockingQueue<>();
        // The callback queues the reply. Idling the main looper for 5 s of shadow time runs
        // anything posted there, and poll then waits up to 10 s of real time for replies sent from
        // other threads.
        call.accept(m -> replies.add(m));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Message m = replies.poll(10, TimeUnit.SECONDS);
        assertNotNull(m);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<Object, Object> isNewByPhone(Message m) {
        TreeMap<Object, Object> r = new TreeMap<>();
        // obj holds a list of maps with "phone" and "isnew" keys; the TreeMap orders them by
        // number so the whole result can be compared as one string.
        for (HashMap<String, Object> f : (ArrayList<HashMap<String, Object>>) m.obj) r.put(f.get("phone"), f.get("isnew"));
        return r;
    }

    @Test
    public void syncFindsContactsWhoUseTheServiceAndKeepsThemForTheDay() throws Throwable {
        contact("138 0000 0001", true);
        contact("13800000002", false);
        contact("13800000003", true);

        // what echoes the 7 passed in, and arg1 counts the two users among the three contacts.
        Message m = await(cb -> fm.scheduleSync(7, cb));
        assertEquals(7, m.what);
        assertEquals(2, m.arg1);

        // the same day the count comes from the cache: a contact who joined since is not asked for
        fm.uploadContact("86", "13800000002", "u2", "n2", null);
        m = await(fm::getNewFriends);
        assertEquals(1, m.what);
        // Still 2, not 3: the count cached by the sync is reused the same day.
        assertEquals(2, m.obj);

        // the friend list asks again and marks all three as new
        m = await(fm::getFriends);
        assertEquals(1, m.what);
        // The spaced number comes back as 13800000001, so numbers are matched without their
        // spaces.
        assertEquals("{13800000001=true, 13800000002=true, 13800000003=true}", isNewByPhone(m).toString());
    }

    @Test
    public void knownFriendsAndSyncedContactsAreNotNewAgain() throws Throwable {
        contact("13800000001", true);
        contact("13800000002", false);
        Message m = await(fm::getFriends);
        // Only the uploaded contact is a friend, and it is new the first time it is returned.
        assertEquals("{13800000001=true}", isNewByPhone(m).toString());

        m = await(fm::getNewFriends);
        assertEquals(1, m.what);
        // 0 after getFriends: friends already returned are no longer new.
        assertEquals(0, m.obj);

        // a sync asks only for contacts added since: not for the one who joined meanwhile
        fm.uploadContact("86", "13800000002", "u2", "n2", null);
        contact("13800000004", true);
        m = await(cb -> fm.scheduleSync(3, cb));
        // 1: only 13800000004, added after the first read, is asked for; 13800000002 was already
        // among the contacts read before.
        assertEquals(1, m.arg1);

        // with the phones cached the server is still asked off the calling (UI) thread
        BlockingQueue<Thread> askedOn = new LinkedBlockingQueue<>();
        // The callback records the thread it runs on, which must differ from the test's own
        // thread.
        fm.getFriends(r -> askedOn.add(Thread.currentThread()));
        assertNotSame(Thread.currentThread(), askedOn.poll(10, TimeUnit.SECONDS));
    }
}

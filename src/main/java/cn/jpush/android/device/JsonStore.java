/*
 * Keeps a list of JSON entries in a private app file, mirrors that file in the static cache field,
 * and uploads the list in size-limited chunks. report hands new entries to a ReportRunnable on a
 * single-thread executor. sendReports loads cache from the file if needed, appends entries, and
 * either only writes the file when offline or splits the list with splitIntoChunks and posts each
 * chunk through HttpHelper. The reply status decides whether a chunk is dropped
 * (removeChunkAndSave), the unsent chunks are written back (saveChunks) or the whole store is
 * cleared (deleteStored). Every file write goes through writeFile, which holds lock, and
 * updateCache sets cache and the file together.
 */
package cn.jpush.android.device;

import android.content.Context;

import cn.jpush.android.PushCore;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {

    /**
     * In-memory copy of the stored object. Null means it has not been loaded yet or was cleared;
     * sendReports reads the file only while this is null. It is public and static and is not
     * guarded by lock.
     */
    public static JSONObject cache;
    /**
     * A single worker thread, so queued report tasks run one at a time in the order they were
     * submitted.
     */
    private static ExecutorService executor;

    /**
     * Monitor held only by writeFile; readJson and the cache field are used without it.
     */
    private static Object lock;

    /**
     * Filled once in the static initializer with 41 decoded entries; every method looks its
     * constants up here by index.
     */
    static final String[] stringTable;

    private static final String TAG = JsonStore.class.getSimpleName();

    /**
     * Set by buildPath and returned by getBaseUrl when the host lookup fails; empty until
     * buildPath is first called.
     */
    private static String path = "";
    private static String host;
    private static String suffix;

    private static final String baseUrl;

    static {
        // Encoded entries of the string table
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                ""
        };
        // The table and the encoded array must both hold 41 entries, or this loop throws during
        // class initialization.
        String[] table = new String[41];
        for (int index = 0; index < table.length; index++) {
            table[index] = decode(encoded[index]);
        }
        stringTable = table;
        suffix = decode("");
        host = decode("");
        // Must follow the decoding of suffix, because it appends that value.
        baseUrl = new StringBuilder(stringTable[1]).append(suffix).toString();

        // Created during class initialization, so it exists before any call to report can queue
        // work.
        executor = Executors.newSingleThreadExecutor();
        cache = null;
        lock = new Object();
    }

    // Reverses the XOR encoding of the string table with a repeating five-value key
    private static String decode(String value) {
        // XOR is its own inverse, so the same routine also produces the encoded form. The key
        // position restarts for each string; for example, the character at index 7 uses 7 % 5 = 2,
        // the 'u' value. Interning lets equal results share one instance.
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = '~';
                    break;
                case 1:
                    key = '}';
                    break;
                case 2:
                    key = 'u';
                    break;
                case 3:
                    key = 'X';
                    break;
                default:
                    key = 18;
            }
            chars[index] = ((char) (key ^ chars[index]));
        }
        return new String(chars).intern();
    }

    /**
     * Resolves the host in entry 2 only as a test. On success it returns entry 1 followed by host;
     * any exception falls through to path, which is empty if buildPath was never called. The
     * lookup touches the network and can block the calling thread.
     */
    public static String getBaseUrl() {
        try {
            InetAddress.getByName(stringTable[2]);
            return new StringBuilder(stringTable[1]).append(host).toString();
        } catch (Exception e) {
            LogUtil.resume();
        }
        return path;
    }

    /**
     * Adds the entry-16 prefix and suffix only where they are missing, so calling it again on its
     * own result returns the same string. For example, "x" becomes prefix + "x" + suffix. A null
     * value throws.
     */
    public static String buildPath(String value) {
        if (!value.startsWith(stringTable[16])) {
            value = new StringBuilder(stringTable[16]).append(value).toString();
        }
        if (!value.endsWith(suffix)) {
            value = value + suffix;
        }

        path = value;
        new StringBuilder(stringTable[15]).append(path);
        LogUtil.reset();
        return value;
    }

    /**
     * Walks from the newest entry (the end of the list) back to the oldest. Chunks fill up to
     * 20480 bytes each, and the whole walk stops at 204800 bytes. The result is newest-first, and
     * entries inside a chunk are reversed against the input. Items that are not JSON objects are
     * skipped.
     */
    private static ArrayList<JSONArray> splitIntoChunks(JSONArray items) {
        ArrayList<JSONArray> chunks = new ArrayList<>();
        JSONArray current = new JSONArray();
        if (items != null && items.length() > 0) {
            int totalSize = 0;
            int chunkSize = 0;
            // Walks from the last entry backwards
            for (int index = items.length() - 1; index >= 0; index--) {
                JSONObject item = items.optJSONObject(index);
                if (item != null) {
                    try {
                        // Sizes are measured in the charset named by entry 0. An item whose
                        // encoding fails is skipped, and its size is not counted.
                        int size = item.toString().getBytes(stringTable[0]).length;
                        totalSize += size;
                        // Once the running total passes 204800 at index 2 or higher, the chunks
                        // built so far are returned. The current item and every older one are left
                        // out. Indices 0 and 1 never trigger this cut.
                        if (totalSize > 204800 && index > 1) {
                            if (index > 1) {
                                if (current.length() > 0) {
                                    chunks.add(current);
                                }
                                return chunks;
                            }
                            if (index == 1) {
                                current.put(item);
                                chunks.add(current);
                                return chunks;
                            }
                        }
                        chunkSize += size;
                        // Example: sizes 15000 then 10000 give 15000 (kept) and then 25000 (over
                        // the limit), so the first chunk closes and the 10000-byte item starts a
                        // new one with chunkSize 10000.
                        if (chunkSize <= 20480) {
                            current.put(item);
                            continue;
                        }
                        // If the very first item is over 20480 bytes, current is still empty here,
                        // so an empty chunk is added; sendReports skips empty chunks.
                        chunks.add(current);
                        current = new JSONArray();
                        current.put(item);
                        chunkSize = size;
                    } catch (UnsupportedEncodingException e) {
                        e.getMessage();
                        LogUtil.endSession();
                    }
                }
            }
            if (current.length() > 0) {
                chunks.add(current);
            }
        }
        return chunks;
    }

    /**
     * Returns null for an empty name, a null context, a missing or unreadable file, empty content
     * or content that is not a JSON object. Callers treat null as "nothing stored". The resolved
     * name only goes into strings built on the failure paths.
     */
    public static JSONObject readJson(Context context, String fileName) {
        if (fileName != null && fileName.length() > 0) {
            String resolved = resolveFileName(fileName);
            if (context != null) {
                FileInputStream stream = null;
                byte[] buffer;
                try {
                    stream = context.openFileInput(fileName);
                    // The buffer is one byte larger than available() reports and is filled by a
                    // single read call.
                    buffer = new byte[stream.available() + 1];
                    stream.read(buffer);
                } catch (FileNotFoundException e) {
                    new StringBuilder(stringTable[10]).append(resolved).append(stringTable[5]).append(e.getMessage());
                    LogUtil.release();
                    return null;
                } catch (IOException e) {
                    new StringBuilder(stringTable[7]).append(resolved).append(stringTable[11]).append(e.getMessage());
                    LogUtil.release();
                    return null;
                } finally {
                    // The stream is closed here, before the text is decoded and parsed.
                    closeQuietly(stream);
                }
                try {
                    String content = new String(buffer, stringTable[0]);
                    if (StringUtils.isEmpty(content)) {
                        new StringBuilder().append(resolved).append(stringTable[9]);
                        LogUtil.release();
                        return null;
                    }
                    return new JSONObject(content);
                } catch (UnsupportedEncodingException e) {
                    new StringBuilder(stringTable[3]).append(resolved).append(stringTable[11]).append(e.getMessage());
                    LogUtil.release();
                    return null;
                } catch (JSONException e) {
                    new StringBuilder(stringTable[4]).append(resolved).append(stringTable[8]).append(e.getMessage());
                    LogUtil.release();
                    return null;
                }
            }
            new StringBuilder(stringTable[6]).append(resolved);
            LogUtil.release();
            return null;
        }
        LogUtil.release();
        return null;
    }

    /**
     * Empties the file named by entry 17, then clears cache and the main file through
     * deleteStored.
     */
    public static void clearCache(Context context) {
        LogUtil.release();
        writeFile(context, stringTable[17], null);
        deleteStored(context);
    }

    /**
     * Drops the oldest entries so that cache plus incomingSize stays within 204800 bytes. Example:
     * cache 200000 and incoming 10000 give an excess of 5800. With item sizes 3000, 4000 and 2000,
     * the first two are dropped (skipped reaches 7000) and the third is kept. An incoming size of
     * 204800 or more clears the whole store.
     */
    public static void trimToLimit(Context context, int incomingSize) {
        if (cache == null) {
            return;
        }
        JSONObject current = cache;
        if (incomingSize >= 204800) {
            deleteStored(context);
            return;
        }
        int currentSize = 0;
        try {
            // If the charset is unsupported, currentSize stays 0, and the method returns early
            // unless incomingSize alone exceeds the limit.
            currentSize = current.toString().getBytes(stringTable[13]).length;
        } catch (UnsupportedEncodingException e) {
        }
        int excess = incomingSize + currentSize - 204800;
        if (excess <= 0) {
            return;
        }
        JSONArray items = current.optJSONArray(stringTable[14]);
        if (items != null && items.length() > 0) {
            try {
                JSONArray kept = new JSONArray();
                int skipped = 0;
                for (int index = 0; index < items.length(); index++) {
                    JSONObject item = items.getJSONObject(index);
                    if (item != null) {
                        // The test runs before this item's size is added, so an item is kept only
                        // when the items before it already cover the excess.
                        if (skipped >= excess) {
                            kept.put(item);
                        }
                        skipped += item.toString().getBytes(stringTable[13]).length;
                    }
                }
                if (kept.length() > 0) {
                    current.put(stringTable[14], kept);
                } else {
                    // When nothing survives, updateCache stores null, which sets cache to null and
                    // empties the file.
                    current = null;
                }
                updateCache(context, current);
            } catch (JSONException e) {
            } catch (UnsupportedEncodingException e) {
            }
        }
    }

    /**
     * Returns right away; the entries are appended and sent later on the executor thread. A null
     * context or an empty or null array queues nothing.
     */
    public static void report(Context context, JSONArray items) {
        if (context == null) {
            LogUtil.release();
            return;
        }
        if (items != null && items.length() > 0) {
            executor.execute(new ReportRunnable(context, items));
            return;
        }
        LogUtil.release();
    }

    public static void report(Context context, JSONObject item) {
        report(context, new JSONArray().put(item));
    }

    /**
     * Flattens the chunks back into one list in chunk order and stores it through updateCache. The
     * object written is the request object, so it keeps the fields sendReports added to it.
     */
    private static void saveChunks(Context context, JSONObject json, ArrayList<JSONArray> chunks) {
        if (chunks.size() <= 0) {
            deleteStored(context);
        }
        JSONArray merged = new JSONArray();
        for (int i = 0; i < chunks.size(); i++) {
            JSONArray chunk = chunks.get(i);
            for (int j = 0; j < chunk.length(); j++) {
                if (chunk.optJSONObject(j) != null) {
                    merged.put(chunk.optJSONObject(j));
                }
            }
        }
        try {
            json.put(stringTable[14], merged);
        } catch (JSONException e) {
        }

        updateCache(context, json);
    }

    /**
     * Runs after a chunk counts as handled. When only one chunk is left, the store is cleared
     * outright rather than rewritten. Otherwise the first chunk equal to this one is removed and
     * the rest are flattened and written.
     */
    static void removeChunkAndSave(Context context, JSONObject json, JSONArray chunk, ArrayList<JSONArray> chunks) {
        if (chunks.size() == 1) {
            deleteStored(context);
            return;
        }
        if (chunk == null) {
            return;
        }
        if (chunks.size() > 1) {
            chunks.remove(chunk);
            JSONArray array = new JSONArray();
            for (int i = 0; i < chunks.size(); i++) {
                JSONArray remaining = chunks.get(i);
                for (int j = 0; j < remaining.length(); j++) {
                    if (remaining.optJSONObject(j) != null) {
                        array.put(remaining.optJSONObject(j));
                    }
                }
            }
            try {
                json.put(stringTable[14], array);
            } catch (JSONException e) {
            }
            updateCache(context, json);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * A null json writes empty content. MODE_PRIVATE replaces the file, so this truncates it.
     * Returns true only after the bytes are written and false on any failure; deleteStored relies
     * on that result.
     */
    public static boolean writeFile(Context context, String fileName, JSONObject json) {
        if (StringUtils.isEmpty(fileName)) {
            LogUtil.release();
            return false;
        }
        String resolved = resolveFileName(fileName);
        if (context == null) {
            new StringBuilder(stringTable[37]).append(resolved);
            LogUtil.release();
            return false;
        }
        // Serializes writes coming from the executor thread and from callers on other threads, so
        // their contents don't interleave.
        synchronized (lock) {
            String content = "";
            if (json != null) {
                content = json.toString();

                // Only the main store file gets the extra indented rendering.
                if (fileName.equals(stringTable[12])) {
                    try {
                        new StringBuilder(stringTable[35]).append(json.toString(1));
                        LogUtil.reset();
                    } catch (Exception e) {
                        LogUtil.resume();
                    }
                }
            }
            FileOutputStream stream = null;
            try {
                stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                stream.write(content.getBytes(stringTable[0]));
                return true;
            } catch (FileNotFoundException e) {
                new StringBuilder(stringTable[10]).append(resolved).append(stringTable[38]).append(e.getMessage());
                LogUtil.release();
                return false;
            } catch (UnsupportedEncodingException e) {
                new StringBuilder(stringTable[3]).append(resolved).append(stringTable[39]).append(e.getMessage());
                LogUtil.release();
                return false;
            } catch (IOException e) {
                new StringBuilder(stringTable[36]).append(resolved).append(stringTable[39]).append(e.getMessage());
                LogUtil.release();
                return false;
            } catch (NullPointerException e) {
                new StringBuilder(stringTable[40]).append(resolved).append(stringTable[34]).append(e.getMessage());
                LogUtil.release();
                return false;
            } finally {
                closeQuietly(stream);
            }
        }
    }

    public static String buildSessionId() {
        // A zero uid means there is no identity yet, so no id is produced.
        long uid = PushCore.getUid();
        if (uid == 0L) {
            LogUtil.release();
            return null;
        }
        // The digest covers the uid followed by the digest of the secret. The returned id is the
        // decimal uid followed directly by that digest.
        String digest = PushDeviceUtils.md5HexCharset(uid + PushDeviceUtils.md5HexCharset(PushCore.getSecret()));
        if (StringUtils.isEmpty(digest)) {
            return null;
        }
        return uid + "" + digest;
    }

    public static String buildSessionId(String payload) {
        if (StringUtils.isEmpty(payload)) {
            LogUtil.release();
            return null;
        }
        // A null result from compressedDigest is concatenated below as the text "null".
        String bodyDigest = compressedDigest(payload);
        long uid = PushCore.getUid();
        if (uid == 0L) {
            LogUtil.release();
            return null;
        }
        String digest = PushDeviceUtils.md5HexCharset(uid + PushDeviceUtils.md5HexCharset(PushCore.getSecret()) + bodyDigest);
        if (StringUtils.isEmpty(digest)) {
            return null;
        }
        return uid + "" + digest;
    }

    /**
     * Clears cache first, so the next sendReports rereads the file. It tries to empty the file
     * through writeFile and deletes the file only when that write fails; exceptions from the
     * delete are swallowed.
     */
    private static void deleteStored(Context context) {
        cache = null;
        if (!writeFile(context, stringTable[12], null)) {
            try {
                if (context.deleteFile(resolveFileName(stringTable[12]))) {
                    new StringBuilder(stringTable[19]).append(resolveFileName(stringTable[12]));
                    LogUtil.endSession();
                }
            } catch (IllegalArgumentException e) {
                new StringBuilder(stringTable[18]).append(e.getMessage());
                LogUtil.endSession();
            } catch (Exception e) {
                new StringBuilder(stringTable[18]).append(e.getMessage());
                LogUtil.endSession();
            }
        }
    }

    /**
     * Runs on the executor thread. New entries are appended to the array held inside cache, so
     * cache changes before anything is written. When nothing was stored, the new object is not
     * assigned to cache here, so the next call reads the file again.
     */
    static void sendReports(Context context, JSONArray items) {
        String fileName = stringTable[12];
        if (cache == null) {
            cache = readJson(context, fileName);
        }
        JSONObject json = cache;
        if (json == null) {
            json = new JSONObject();
        }
        JSONArray pending = json.optJSONArray(stringTable[14]);
        if (pending == null) {
            pending = new JSONArray();
        }
        try {
            if (items != null && items.length() > 0) {
                for (int i = 0; i < items.length(); i++) {
                    pending.put(items.get(i));
                }
            }
            // Without a connection the entries are only stored
            if (!PushDeviceUtils.isNetworkConnected(context)) {
                // Offline, the combined list is only written to the file, and no chunking happens.
                json.put(stringTable[14], pending);
                writeFile(context, stringTable[12], json);
                return;
            }
        } catch (JSONException e) {
        }
        if (pending.length() > 0) {
            ArrayList<JSONArray> chunks = splitIntoChunks(pending);
            ArrayList<JSONArray> remaining = new ArrayList<>();
            remaining.addAll(chunks);
            try {
                new StringBuilder(stringTable[32]).append(pending.toString().getBytes(stringTable[13]).length);
                LogUtil.release();
            } catch (UnsupportedEncodingException e) {
            }
            new StringBuilder(stringTable[31]).append(chunks.size()).append(stringTable[28]);
            LogUtil.release();
            boolean stopped = false;
            // The same json object is reused for every chunk; the list under entry 14 is replaced
            // by the current chunk each time. remaining tracks the chunks not yet confirmed.
            for (int i = 0; i < chunks.size(); i++) {
                JSONArray chunk = chunks.get(i);
                if (stopped) {
                    return;
                }
                if (chunk.length() <= 0) {
                    remaining.remove(chunk);
                    continue;
                }
                send: {
                    try {
                        json.put(stringTable[14], chunk);
                    } catch (JSONException e) {
                        new StringBuilder(stringTable[33]).append(e);
                        LogUtil.release();
                        // A chunk that cannot be placed in the object skips the post and goes
                        // straight to removeChunkAndSave, so it is dropped.
                        break send;
                    }
                    try {
                        json.put(stringTable[24], "");
                        long uid = PushCore.getUid();
                        boolean ready;
                        if (uid != 0L) {
                            json.put(stringTable[22], uid);
                            String appKey = PushDeviceUtils.getAppKey(context);
                            if (!StringUtils.isEmpty(appKey)) {
                                json.put(stringTable[21], appKey);
                                json.put(stringTable[23], stringTable[20]);
                                ready = true;
                            } else {
                                LogUtil.endSession();
                                ready = false;
                            }
                        } else {
                            LogUtil.endSession();
                            ready = false;
                        }
                        // Without a uid or an app key, the unsent chunks are written back and the
                        // whole send ends.
                        if (!ready) {
                            saveChunks(context, json, remaining);
                            return;
                        }
                    } catch (Exception e) {
                        new StringBuilder(stringTable[30]).append(e);
                        LogUtil.release();
                        saveChunks(context, json, remaining);
                        return;
                    }
                    if (json != null) {
                        try {
                            new StringBuilder(stringTable[29]).append(json.toString(1));
                            LogUtil.info();
                        } catch (JSONException e) {
                            new StringBuilder(stringTable[29]).append(json.toString());
                            LogUtil.info();
                        }
                    }
                    // Status 200 falls through to removeChunkAndSave. 401 clears the store, and
                    // the next loop pass returns. 404, 429, 500 and -1 write back the remaining
                    // chunks, this one included, and move on. -2 to -5 leave the switch and drop
                    // the chunk. Any other status moves on without writing.
                    int status = HttpHelper.postGzipJson(context, json);
                    if (status != HttpURLConnection.HTTP_OK) {
                        if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            deleteStored(context);
                            stopped = true;
                            continue;
                        }
                        if (status == HttpURLConnection.HTTP_NOT_FOUND || status == 429 || status == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            saveChunks(context, json, remaining);
                            continue;
                        }
                        switch (status) {
                            case -5:
                            case -4:
                            case -3:
                            case -2:
                                break;
                            case -1:
                                saveChunks(context, json, remaining);
                                continue;
                            default:
                                continue;
                        }
                    }
                }
                removeChunkAndSave(context, json, chunk, remaining);
            }
        }
    }

    /**
     * cache is assigned before the write, so the in-memory view changes even when the write fails.
     */
    static void updateCache(Context context, JSONObject json) {
        cache = json;
        writeFile(context, stringTable[12], json);
    }

    public static String hash(String text) {
        try {
            // String.getBytes() without an argument uses the platform default charset. Any
            // exception gives null.
            return HashUtil.hash(text.getBytes());
        } catch (Exception e) {
            LogUtil.endSession();
            return null;
        }
    }

    /**
     * Gzips the text in the entry-0 charset and returns the digest of the compressed bytes, or
     * null on failure. The gzip stream must be closed before toByteArray so that its trailer is
     * included.
     */
    private static String compressedDigest(String value) {
        try {
            byte[] bytes = value.getBytes(stringTable[0]);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            OutputStream gzip = new GZIPOutputStream(buffer);
            gzip.write(bytes);
            gzip.close();
            byte[] compressed = buffer.toByteArray();
            buffer.close();
            return (PushDeviceUtils.digestHex(compressed));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The main store name maps to entry 26 and any other non-empty name to entry 27; an empty or
     * null name gives null.
     */
    private static String resolveFileName(String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            LogUtil.release();
            return null;
        } else {
            return fileName.equals(stringTable[12]) ? stringTable[26] : stringTable[27];
        }
    }
}

package cn.jpush.android.data;

/** Stand-in for the push SDK's row of scheduled entries (CacheDatabase). */
public class CacheRecord {
    public long id;
    public int count;
    public int cancelFlag;
    public String content;
    public long triggerTime;
    public long createTime;
}

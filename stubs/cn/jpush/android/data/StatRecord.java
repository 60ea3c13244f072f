package cn.jpush.android.data;

/** Stand-in for the push SDK's row of connection statistics (StatDatabase). */
public class StatRecord {
    public String key;
    public String network;
    public String tag;
    public String ip;
    public String type;
    public int count;
    public int flagTotal;
    public int fastCount;
    public int mediumCount;
    public int slowCount;
    public int reserved;
}

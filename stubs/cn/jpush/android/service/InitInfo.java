package cn.jpush.android.service;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the push SDK's init answer: its entries (1 = server "host:port", 2 = extra). */
public final class InitInfo {
    public static final String TAG = "InitInfo";
    public static final String[] MESSAGES = {"no server entry", "no extra entry", "bad server entry"};
    public final List<String> entries = new ArrayList<>();
    public String primaryEntry;
    public String optionalEntry;
}

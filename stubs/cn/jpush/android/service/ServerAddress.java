package cn.jpush.android.service;

/** Stand-in for the push SDK's server address, parsed from a "host:port" entry. */
public final class ServerAddress {
    public final String host;
    public final int port;

    public ServerAddress(String entry) {
        int colon = entry.lastIndexOf(':');
        host = entry.substring(0, colon);
        port = Integer.parseInt(entry.substring(colon + 1));
    }
}

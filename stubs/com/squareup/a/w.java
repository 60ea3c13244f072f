package com.squareup.a;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

/**
 * Adapter for OkHttp 2.7.5's OkHttpClient under the name the app uses. The work is done by one real
 * client; {@code g} is its list of network interceptors, and the public fields the app assigns
 * ({@code m} socket factory, {@code s} follow SSL redirects, {@code t} follow redirects) are handed
 * to it when a call is made.
 */
public class w {

    private final OkHttpClient client = new OkHttpClient();

    public final List<Interceptor> g = client.networkInterceptors();

    public SSLSocketFactory m;

    public boolean s = true;

    public boolean t = true;

    public void a(long timeout, TimeUnit unit) {
        client.setConnectTimeout(timeout, unit);
    }

    public void b(long timeout, TimeUnit unit) {
        client.setReadTimeout(timeout, unit);
    }

    public void c(long timeout, TimeUnit unit) {
        client.setWriteTimeout(timeout, unit);
    }

    public synchronized e a(y request) {
        client.setSslSocketFactory(m);
        client.setFollowSslRedirects(s);
        client.setFollowRedirects(t);
        return new e(client.newCall(request.request));
    }
}

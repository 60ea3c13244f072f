/*
 * Sets up app-wide services when the process starts. The constructor records the single
 * Application object for getInstance. onCreate then installs a crash handler, starts Bugly with a
 * custom upgrade dialog layout, and passes the client.cer asset to HttpUtils. Last, it makes a
 * Picasso instance the global one, with downloads going through OkHttpDownloader on
 * HttpUtils.httpClient, so images use the same client as the app's other requests. A failure in
 * the certificate or Picasso step is printed and skipped, and startup goes on past it.
 */
package com.alnotra.intellilamp.common;

import android.app.Application;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import cn.jpush.android.api.d;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.ResponseBody;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.io.IOException;
import java.io.InputStream;

public class AppContext extends Application{

    /**
     * Set by the constructor, which the system runs when it creates the process's Application;
     * getInstance returns null before that.
     */
    private static AppContext instance;

    public AppContext() {
        instance=this;
    }

    public static synchronized AppContext getInstance() {
        return instance;
    }

    final private String TAG = "AppContext";


    @Override
    public void onCreate() {
        super.onCreate();

        CommonUtil.isDebuggable(getApplicationContext());

        //异常处理
        CrashHandler crashHandler = CrashHandler.getInstance();
        // CrashHandler's constructor captured whatever handler was the default before this line,
        // so installing it afterwards lets each crash pass on to that earlier handler instead of
        // back to itself.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        //腾讯Bugly
        Beta.upgradeDialogLayoutId = R.layout.dialog_app_update;
        d.a(getApplicationContext());
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        //安装服务器证书
        try {
            // A missing or unreadable client.cer only prints the IOException; startup goes on
            // without calling installCertificate.
            AssetManager assetManager = getAssets();
            InputStream stream = assetManager.open("client.cer");
            HttpUtils.installCertificate(stream);
        }catch (IOException e){
            e.printStackTrace();
        }

        try{
            //Picasso修改
            Picasso.Builder builder = new Picasso.Builder(this);
            Picasso.Listener listener = new Picasso.Listener() {
                @Override
                public final void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    // Failed loads are only logged; nothing is retried here.
                    Log.w(TAG, "ImageLoadFailed Uri: "+uri.toString());
                    exception.printStackTrace();
                }
            };
            builder.listener(listener);
            // The downloader wraps HttpUtils.httpClient itself rather than a new client, so image
            // requests share that client's settings.
            OkHttpDownloader downloader = new OkHttpDownloader(HttpUtils.httpClient);
            builder.downloader(downloader);
            // setSingletonInstance installs the built instance as the global singleton. Any
            // exception during this setup is swallowed, so startup still completes.
            Picasso picasso = builder.build();
            Picasso.setSingletonInstance(picasso);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Maps Picasso's network-policy flags onto an OkHttp CacheControl, runs the request
     * synchronously and turns a success into a Picasso Response.
     */
    private final class OkHttpDownloader implements Downloader {

        OkHttpClient client = null;

        OkHttpDownloader(OkHttpClient client){
            this.client = client;
        }

        @Override
        public final Response load(Uri uri, int networkPolicy) throws IOException {

            CacheControl cacheControl = null;
            // A policy of 0 sets no flags, so the request carries no CacheControl and the client's
            // default cache rules apply.
            if (networkPolicy != 0) {
                if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                    cacheControl = CacheControl.FORCE_CACHE;
                } else {
                    CacheControl.Builder builder = new CacheControl.Builder();
                    // Each flag is checked on its own: a policy that skips both the cache read and
                    // the store gets noCache plus noStore, while one with neither flag gets an
                    // empty CacheControl.
                    if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                        builder.noCache();
                    }

                    if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                        builder.noStore();
                    }

                    cacheControl = builder.build();
                }
            }
            Request.Builder requestBuilder = new Request.Builder().url(uri.toString());
            if (cacheControl != null) {
                requestBuilder.cacheControl(cacheControl);
            }

            com.squareup.okhttp.Response response = client.newCall(requestBuilder.build()).execute();
            int responseCode = response.code();

            // Any code from 300 up fails the load; the body is closed first so the connection is
            // released before the ResponseException carrying the policy and code is thrown.
            if (responseCode >= 300) {
                response.body().close();
                throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
            } else {
                // fromCache is true when the cache supplied the response; contentLength can be -1
                // when the server sent no length.
                boolean fromCache = response.cacheResponse() != null;
                ResponseBody responseBody = response.body();
                return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
            }
        }

        /** Nothing to release: the shared client stays in use by the rest of the app. */
        @Override
        public void shutdown() {
        }
    }
}

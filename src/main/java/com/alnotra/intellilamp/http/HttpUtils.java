/*
 * Sends the app's HTTP requests through one shared OkHttp client with 5-second timeouts. The GET
 * helpers append a parameter map to a base URL, and the POST helpers build a form or multipart
 * body. Every request method queues its call asynchronously and hands the outcome to a
 * ResponseCallback through its onResponse or onFailure. Most methods first check connectivity and
 * show a no-network toast; the Activity-based ones also dismiss a LoadingView on the UI thread and
 * show a low-network toast on timeouts. SessionState supplies the token, device id and connection
 * id, and installCertificate changes the shared client for every later request.
 */
package com.alnotra.intellilamp.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.ModeAdminActivity;
import com.alnotra.intellilamp.common.AppContext;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.ui.pulltorefresh.PullToRefreshListView;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Every method is static and returns before the request finishes; results arrive later on OkHttp's
 * dispatcher thread and are routed through the callback.
 */
public final class HttpUtils {

    private static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain;");
    private final static MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type of the image part that postJpeg uploads.
     */
    private final static MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg;");

    /**
     * One client is shared by all callers, so the settings below and any socket factory set by
     * installCertificate apply to every request made through this class.
     */
    public static final OkHttpClient httpClient = new OkHttpClient();

    static {
        // A request that stalls for more than 5000 ms fails with SocketTimeoutException, which the
        // Activity-based methods turn into the low-network toast.
        httpClient.setReadTimeout(5000L, TimeUnit.MILLISECONDS);
        httpClient.setWriteTimeout(5000L, TimeUnit.MILLISECONDS);
        httpClient.setConnectTimeout(5000L, TimeUnit.MILLISECONDS);
        // Plain redirects are followed, but a redirect that switches between HTTP and HTTPS is
        // not.
        httpClient.setFollowRedirects(true);
        httpClient.setFollowSslRedirects(false);
        // As a network interceptor it runs once per network exchange, so a followed redirect
        // passes through it again.
        httpClient.networkInterceptors().add(new HttpBodyInterceptor());
    }

    /**
     * POST操作，同意或拒绝分享请求
     * @param activity Activity
     * @param loadingLayout LoadingLayout
     * @param isAccept 是否同意分享
     */
    public static void postIsAccepted(final Activity activity, final LoadingView loadingLayout,
                                      final int tempid, final int connRecordId,
                                      final boolean isAccept) {
        final String url = "https://www.lamp-service.example/lamp/api.php/v1.5/Share/post_accept?";
        // These go out as form fields through postParams, and isAccept becomes the string "accept"
        // or "refuse".
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", SessionState.token);
        paramsMap.put("connrecordid", Integer.toString(connRecordId));
        paramsMap.put("tempid", Integer.toString(tempid));
        paramsMap.put("status", isAccept ? "accept" : "refuse");

        // The anonymous callback is built on the calling thread, so if that thread has a Looper
        // (such as the UI thread), onSuccess and onError run there and can show toasts.
        postParams(activity, loadingLayout, url, paramsMap, new ResponseCallback() {
            @Override
            public void onError(IOException ex) {
                Log.w("postIsAccepted", "Error!");
                ex.printStackTrace();
            }

            @Override
            public void onSuccess(String resultJsonStr) {
                try {
                    JSONObject resultJsonObj = JSON.parseObject(resultJsonStr);
                    Log.d("postIsAccepted", resultJsonObj.toString());
                    // A missing "status" key gives a null Integer, whose unboxing throws; the
                    // catch below only prints it.
                    int status = resultJsonObj.getInteger("status");
                    // status为0时POST处理成功
                    if (status != 0) {
                        String resultMsg = resultJsonObj.getString("msg");
                        //进行UTF8编码
                        resultMsg = new String(resultMsg.getBytes(), "UTF-8");
                        CustomToast.makeText(activity, resultMsg).show();
                        return;
                    }

                    // Every successful answer, accepted or refused, lowers countdown by one. For
                    // example, starting from 2, the second success reaches 0 and turns nightMode
                    // off.
                    --SessionState.countdown;
                    if (SessionState.countdown == 0) {
                        SessionState.nightMode = false;
                    }

                    // Only the first accepted share records its connRecordId; later accepts keep
                    // the existing one, and a refusal records nothing.
                    if (isAccept && !SessionState.hasLamp) {
                        SessionState.hasLamp = true;
                        SessionState.connRecordId = connRecordId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Jpeg图片上传
     * @param activity Activity
     * @param loadingLayout LoadingView
     * @param url url地址
     * @param file 上传文件
     * @param callback ResponseCallback
     */
    public static void postJpeg(final Activity activity, final LoadingView loadingLayout,
                                final String url, final File file, final ResponseCallback callback) {
        // With no network the loading view is dismissed and a toast shown, and the callback is
        // never called.
        if (!isNetworkAvailable()) {
            hideLoading(activity, loadingLayout);
            CustomToast.makeText(activity, activity.getString(R.string.noNetwork)).show();
            return;
        }

        Log.d("postJpeg", url);

        final MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.type(MultipartBuilder.FORM);
        // The token and connection id are read from SessionState when the upload is built, not
        // passed in by the caller.
        multipartBuilder.addFormDataPart("token", SessionState.token);
        multipartBuilder.addFormDataPart("connrecordid", Integer.toString(SessionState.connRecordId));
        // The part always carries the same file name whatever the file is called, and the file's
        // bytes are read only when OkHttp writes the request.
        multipartBuilder.addFormDataPart("headimg", "111.jpg" , RequestBody.create(MEDIA_TYPE_JPEG, file));

        // Three parts are always added above, so build() cannot fail for want of a part.
        final RequestBody requestBody = multipartBuilder.build();
        final Request request = new Request.Builder()
                .url(url)
                .method("POST", requestBody)
                .build();
        // Both callbacks run on OkHttp's worker thread, so UI work goes through hideLoading,
        // runOnUiThread or the ResponseCallback's Handler.
        httpClient.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException throwable) {
                        hideLoading(activity, loadingLayout);
                        // Only timeouts trigger the low-network toast, and only while the app is
                        // in the foreground; every failure is still forwarded to the callback.
                        if (throwable instanceof SocketTimeoutException) {
                            Log.e("HttpClient", "isForeground: " +
                                    Boolean.toString(CommonUtil.isAppInForeground(
                                            activity.getApplicationContext())));
                            if (CommonUtil.isAppInForeground(
                                    activity.getApplicationContext())) {
                                activity.runOnUiThread(new LowNetworkRunnable(activity));
                            }
                        }
                        callback.onFailure(request, throwable);
                    }

                    @Override
                    public void onResponse(Response response) {
                        hideLoading(activity, loadingLayout);
                        callback.onResponse(response);
                    }
                }
        );
    }

    /**
     * GET 操作
     * @param activity Activity
     * @param loadingLayout LoadingLayout
     * @param url 请求url
     * @param paramsMap 参数
     * @param callback ResponseCallback
     */
    public static void getAPIMessage(final Activity activity, final LoadingView loadingLayout,
                                     String url, final Map<String, String> paramsMap,
                                     final ResponseCallback callback) {
        // The toast uses the application context, and any exception while showing it is printed,
        // so the method still returns quietly without calling the callback.
        if (!isNetworkAvailable()) {
            hideLoading(activity, loadingLayout);
            try {
                CustomToast.makeText(AppContext.getInstance(),
                        AppContext.getInstance().getString(R.string.noNetwork)).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // 请求参数拼接
        for (Map.Entry<String, String> entry: paramsMap.entrySet()) {
            url += entry.getKey() + "=" + entry.getValue() + "&";
        }
        // An empty map leaves nothing to trim, so the last character of the base URL itself (for
        // example a trailing '?') is removed.
        final String requestURL = url.substring(0, url.length() - 1);
        Log.d("getAPIMessage", "requestURL: " + requestURL);

        //创建一个请求
        final Request request = new Request.Builder()
                .url(requestURL)
                .build();

        //加入请求队列
        httpClient.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException throwable) {
                        hideLoading(activity, loadingLayout);
                        if (throwable instanceof SocketTimeoutException) {
                            Log.e("HttpClient", "isForeground: " +
                                    Boolean.toString(CommonUtil.isAppInForeground(
                                            activity.getApplicationContext())));
                            if (CommonUtil.isAppInForeground(
                                    activity.getApplicationContext())) {
                                activity.runOnUiThread(new LowNetworkRunnable(activity));
                            }
                        }
                        callback.onFailure(request, throwable);
                    }

                    @Override
                    public void onResponse(Response response) {
                        hideLoading(activity, loadingLayout);
                        callback.onResponse(response);
                    }
                }
        );
    }

    /**
     * GET 操作，不隐藏loading
     * @param activity Activity
     * @param url 请求url
     * @param paramsMap 参数
     * @param callback ResponseCallback
     */
    public static void getAPIMessageWithoutUi(final Activity activity, String url,
                                              final Map<String, String> paramsMap,
                                              final ResponseCallback callback) {
        isNetworkAvailable();

        //请求参数拼接
        for (Map.Entry<String, String> entry: paramsMap.entrySet()) {
            url += entry.getKey() + "=" + entry.getValue() + "&";
        }
        final String requestURL = url.substring(0, url.length() - 1);
        Log.d("getAPIMessage", "requestURL: " + requestURL);

        //创建一个请求
        final Request request = new Request.Builder()
                .url(requestURL)
                .build();

        //加入请求队列
        httpClient.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException throwable) {
                        // A null LoadingView makes hideLoading do nothing, so only the timeout
                        // toast and the callback remain.
                        hideLoading(activity, null);
                        if (throwable instanceof SocketTimeoutException) {
                            Log.e("HttpClient", "isForeground: " +
                                    Boolean.toString(CommonUtil.isAppInForeground(
                                            activity.getApplicationContext())));
                            if (CommonUtil.isAppInForeground(
                                    activity.getApplicationContext())) {
                                activity.runOnUiThread(new LowNetworkRunnable(activity));
                            }
                        }
                        callback.onFailure(request, throwable);
                    }

                    @Override
                    public void onResponse(Response response) {
                        hideLoading(activity, null);
                        callback.onResponse(response);
                    }
                }
        );
    }

    /**
     * 判断设备是否开机
     */
    public static void getOnlineStatus(final ResponseCallback callback) {
        if (!isNetworkAvailable()) {
            try {
                CustomToast.makeText(AppContext.getInstance(),
                        AppContext.getInstance().getString(R.string.noNetwork)).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // A deviceId of -1 sends no request and never calls the callback.
        if (SessionState.deviceId == -1) {
            return;
        }

        String requestURL = null;
        try {
            // Unlike the map-based helpers, the token is URL-encoded here; UTF-8 is a charset
            // every Java platform must support.
            requestURL = "https://www.lamp-service.example/lamp/api.php/v1.5/Devonlines/get_devonlines?token="
                    + URLEncoder.encode(SessionState.token, "UTF-8") +
                    "&deviceid=" + Integer.toString(SessionState.deviceId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // requestURL stays null only if the encoding step threw.
        if (requestURL == null) {
            return;
        }
        Log.d("getOnline", requestURL);
        //创建一个请求
        final Request request = new Request.Builder()
                .url(requestURL)
                .build();
        //加入请求队列
        httpClient.newCall(request).enqueue(
                new Callback() {
                    // No loading view or toast is involved; results are passed straight to the
                    // callback.
                    @Override
                    public void onFailure(Request request, IOException throwable) {
                        callback.onFailure(request, throwable);
                    }

                    @Override
                    public void onResponse(Response response) {
                        callback.onResponse(response);
                    }
                }
        );
    }

    /**
     * GET 操作
     * @param view View
     * @param url 请求url
     * @param paramsMap 参数
     * @param callback ResponseCallback
     */
    public static void getAPIMessageForView(final Object view, String url,
                                              final Map<String, String> paramsMap,
                                              final ResponseCallback callback) {
        // The view is typed as Object so either refresh widget can be passed. On no network its
        // refresh indicator is stopped so it does not keep spinning; other types are ignored.
        if (!isNetworkAvailable()) {
            if (view instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout)view).setRefreshing(false);
            } else if (view instanceof PullToRefreshListView) {
                ((PullToRefreshListView) view).onRefreshComplete();
            }
            try {
                CustomToast.makeText(AppContext.getInstance(),
                        AppContext.getInstance().getString(R.string.noNetwork)).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        //请求参数拼接
        for (Map.Entry<String, String> entry: paramsMap.entrySet()) {
            url += entry.getKey() + "=" + entry.getValue() + "&";
        }
        final String requestURL = url.substring(0, url.length() - 1);
        Log.d("getAPIMessage", "requestURL: " + requestURL);

        //创建一个请求
        final Request request = new Request.Builder()
                .url(requestURL)
                .build();

        //加入请求队列
        httpClient.newCall(request).enqueue(
                new Callback() {
                    // After a request is sent, stopping the refresh indicator is left to the
                    // callback.
                    @Override
                    public void onFailure(Request request, IOException throwable) {
                        callback.onFailure(request, throwable);
                    }

                    @Override
                    public void onResponse(Response response) {
                        callback.onResponse(response);
                    }
                }
        );
    }

    public static void getAPIMessageBuilder(String url,
                                            Map<String, String> params,
                                            final ResponseCallback callback) {
        if (!isNetworkAvailable()) {
            try {
                CustomToast.makeText(AppContext.getInstance(),
                        AppContext.getInstance().getString(R.string.noNetwork)).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Builds the same key=value& string as the other GET helpers, but in a buffer, and trims
        // the final character in the same way.
        StringBuffer param = new StringBuffer(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            param.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        String requestURL = param.toString().substring(0, param.length() - 1);
        Log.d("getAPIMessage", "requestURL: " + requestURL);

        //创建一个请求
        final Request request = new Request.Builder()
                .url(requestURL)
                .build();

        httpClient.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException throwable) {
                        callback.onFailure(request, throwable);
                    }

                    @Override
                    public void onResponse(Response response) {
                        callback.onResponse(response);
                    }
                }
        );
    }

    /**
     * 增加HTTPS证书
     * @param inputStream 证书文件
     */
    public static void installCertificate(InputStream... inputStream) {
        try {
            //CertificateFactory用来证书生成
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            //Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty KeyStore that receives the certificate
            // below.
            keyStore.load(null);

            // 只载入第一个证书
            for (int i = 0; i <= 0; i++) {
                // Only the first stream is read and stored under the alias "0". With no arguments,
                // the index throws and the catch below handles it.
                InputStream inputCert = inputStream[0];
                keyStore.setCertificateEntry(Integer.toString(0),
                        certificateFactory.generateCertificate(inputCert));
                if (inputCert != null) {
                    inputCert.close();
                }
            }

            // 只信任KeyStore中的证书
            httpClient.setSslSocketFactory(createSocketFactory(keyStore));
        } catch (Exception e) {
            // If an exception is thrown before setSslSocketFactory runs, the client keeps the
            // socket factory it already had.
            e.printStackTrace();
        }
    }

    /**
     * @return 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable() {
        // Any exception while reaching the system service, for example from AppContext, is treated
        // as having no network.
        try {
            ConnectivityManager connectivity = (ConnectivityManager)
                    AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // A network must be both available and connected; a null NetworkInfo means there is no
            // active network.
            return info != null && info.isAvailable() && info.isConnected() ;
        } catch (Exception e) {
            Log.v("ConnectivityManager", e.getMessage());
            return false;
        }
    }

    /**
     * @return 基于给定KeyStore的SSLSocketFactory，失败时为null
     */
    private static SSLSocketFactory createSocketFactory(KeyStore keyStore) {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers come from the given KeyStore, so only the certificates stored in
            // it act as trust anchors.
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean the client presents no certificate of its own.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        }
        catch (Exception e) {
            // Any setup failure returns null to the caller.
            return null;
        }
    }

    /**
     * 发送参数
     * @param activity Activity
     * @param loadingLayout LoadingLayout
     * @param url 请求url
     * @param paramsMap 参数 HashMap
     * @param callback  ResponseCallback
     */
    public static void postParams(final Activity activity, final LoadingView loadingLayout,
                                  final String url, final Map<String, String> paramsMap,
                                  final ResponseCallback callback) {
        // With no network the callback is never called. If the caller is a ModeAdminActivity,
        // voiceOn is cleared and the activity is closed with a slide-out animation.
        if (!isNetworkAvailable()) {
            hideLoading(activity, loadingLayout);
            CustomToast.makeText(activity, activity.getString(R.string.noNetwork)).show();
            if (activity instanceof ModeAdminActivity) {
                SessionState.voiceOn = false;
                activity.finish();
                activity.overridePendingTransition(
                        R.anim.blank, R.anim.slide_out_to_right);
            }

            return;
        }

        Log.d("postParams", url);

        // The builder produces an application/x-www-form-urlencoded body from the map entries.
        FormEncodingBuilder formBodyBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry: paramsMap.entrySet()) {
            Log.d("postParams", "key:" + entry.getKey() +
                    " & value:" + entry.getValue());
            String key = entry.getKey();
            String value = entry.getValue();
            // 以 '&' 分隔参数，以 '=' 连接键和值
            // Key and value go through the same form encode set, so none of its characters reach
            // the body unescaped.
            formBodyBuilder.add(key, value);
        }
        final Request request;
        // Building is wrapped because an invalid URL makes Request.Builder throw; in that case the
        // loading view is dismissed and no callback is made.
        try {
            final Request.Builder requestBuilder = new Request.Builder().url(url);
            request = requestBuilder.method("POST", formBodyBuilder.build()).build();
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading(activity, loadingLayout);
            return;
        }

        httpClient.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Request request, IOException throwable) {
                        hideLoading(activity, loadingLayout);
                        if (throwable instanceof SocketTimeoutException) {
                            Log.e("HttpClient", "isForeground: " +
                                    Boolean.toString(CommonUtil.isAppInForeground(
                                            activity.getApplicationContext())));
                            if (CommonUtil.isAppInForeground(
                                    activity.getApplicationContext())) {
                                activity.runOnUiThread(new LowNetworkRunnable(activity));
                            }
                        }
                        callback.onFailure(request, throwable);
                    }

                    @Override
                    public void onResponse(Response response) {
                        hideLoading(activity, loadingLayout);
                        callback.onResponse(response);
                    }
                }
        );
    }

    /**
     * 隐藏LoadingLayout
     * @param activity Activity
     * @param loadingLayout LoadingLayout
     */
    private static void hideLoading(final Activity activity, final LoadingView loadingLayout) {
        // The loading view is optional, and the dismissal is posted to the UI thread because
        // callers run on OkHttp's worker thread.
        if (loadingLayout != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingLayout.dismiss(false);
                }
            });
        }
    }

}

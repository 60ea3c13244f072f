/*
 * Robolectric tests that run the app's HTTP helpers against the cloud server CloudTestSupport
 * starts before each test and stops after it, with ConsumerActivity launched as the calling
 * context. Each call gets a Reply, a ResponseCallback that keeps either the parsed JSON body or
 * the IOException, and await blocks until one of them is set. login posts the phone and hashed
 * password to get a token, and deviceList sends that token as a GET parameter. The last test takes
 * the server away to check how refused and silent connections are reported.
 */
package com.alnotra.intellilamp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.ConsumerActivity;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.utils.AssetHashUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.d;

/**
 * The started Application (certificate, push registration) and the app's HTTP helpers against the
 * cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    /**
     * The timeout test expects a socket bound to loopback port 443 to receive requests sent to
     * this https base.
     */
    private static final String API = "https://www.lampcloud.example/lamp/api.php/v1.5/";

    /**
     * Passed to HttpUtils as its context and used to look up the expected toast text.
     */
    private ConsumerActivity activity;

    /** Parses the reply on the main thread, as the screens' callbacks do. */
    private static final class Reply extends ResponseCallback {
        /**
         * await treats the call as finished once this or error is non-null; a reply that sets
         * neither keeps it waiting.
         */
        JSONObject json;
        IOException error;

        @Override
        public void onSuccess(String resultJsonStr) {
            json = JSON.parseObject(resultJsonStr);
        }

        @Override
        public void onError(IOException ex) {
            error = ex;
        }
    }

    @Before
    public void setUp() {
        CloudTestSupport.start();
        activity = CloudTestSupport.launch(ConsumerActivity.class, null);
    }

    @After
    public void tearDown() {
        CloudTestSupport.stop();
    }

    private static Reply await(Reply reply) {
        // How long it polls, and what happens if the condition never holds, is decided by
        // CloudTestSupport.waitFor.
        CloudTestSupport.waitFor(() -> reply.json != null || reply.error != null);
        return reply;
    }

    private Reply login() {
        Map<String, String> params = new HashMap<>();
        params.put("usertel", CloudTestSupport.PHONE);
        // The server gets the MD5 of CloudTestSupport.PASSWORD, not the plain password.
        params.put("password", AssetHashUtils.md5(CloudTestSupport.PASSWORD));
        Reply reply = new Reply();
        HttpUtils.postParams(activity, null, API + "User/login?", params, reply);
        return await(reply);
    }

    private Reply deviceList(String token) throws Exception {
        Reply reply = new Reply();
        HttpUtils.getAPIMessage(activity, null, API + "Connectrecord/get_devicelist?",
                Collections.singletonMap("token", URLEncoder.encode(token, "UTF-8")), reply);
        return await(reply);
    }

    @Test
    public void startRegistersForPushAndTheReceiverKeepsTheId() {
        // Runs the work queued on the main looper at startup, so the registration broadcast has
        // reached the receiver before the id is compared.
        shadowOf(Looper.getMainLooper()).idle();
        String id = d.b(RuntimeEnvironment.getApplication());
        assertNotNull(id);
        assertEquals(id, SessionState.statusText);
    }

    @Test
    public void logsInThenCallsWithTheToken() throws Exception {
        JSONObject login = login().json;
        // A status of 0 marks success, and the token sits under results.
        assertEquals(0, (int) login.getInteger("status"));
        String token = login.getJSONObject("results").getString("token");

        JSONObject list = deviceList(token).json;
        assertEquals(0, (int) list.getInteger("status"));
        // results is an array, and its first element carries amdevlist.
        assertNotNull(list.getJSONArray("results").getJSONObject(0).getJSONArray("amdevlist"));
    }

    @Test
    public void anUnknownTokenGetsStatusMinus2() throws Exception {
        // A rejected token still comes back as a JSON body with status -2, not as an IOException.
        assertEquals(-2, (int) deviceList("no-such-token").json.getInteger("status"));
    }

    @Test
    public void withTheStandInDownTheCallFailsAndATimeoutShowsTheToast() {
        // With the server stopped, the connection is refused; the app is not marked as in front,
        // so no toast is expected.
        CloudTestSupport.stop();
        Reply refused = login();
        assertTrue(refused.error instanceof ConnectException);
        assertNull(refused.json);
        assertNull(CloudTestSupport.toast());

        // A server that takes the connection and never answers: the read times out, and with the
        // app in front the low-network toast shows.
        CloudTestSupport.setForeground(true);
        // With a backlog of 1, the socket queues the connection but never reads or writes, so the
        // client connects and then times out on the read.
        try (ServerSocket silent = new ServerSocket(443, 1, InetAddress.getLoopbackAddress())) {
            assertTrue(login().error instanceof SocketTimeoutException);
        } catch (IOException e) {
            // Failing to bind the port fails the test instead of passing silently.
            throw new AssertionError(e);
        }
        assertEquals(activity.getString(R.string.lowNetwork), CloudTestSupport.toast());
    }
}

package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import standin.push.PushHub;

/**
 * Stand-in for the lamp cloud (the app's HTTPS server API): an HTTPS server on this machine, port 443, that routes
 * on {@code <Controller>/<action>} after {@code api.php/v1.5/} (host and prefix ignored) and answers JSON from
 * {@link CloudState}. Hosts are pointed here by {@code stubs/hosts}; TLS uses {@code stubs/cloud.p12}, whose
 * certificate is {@code src/main/assets/client.cer}. Other paths serve the bytes that {@link CloudState#files} holds.
 */
public final class CloudServer {

    public static final String KEY_STORE = "stubs/cloud.p12";
    public static final String STORE_PASSWORD = "lampcloud";
    private static final String API = "api.php/v1.5/";

    /** One server action; throw nothing for a normal refusal, answer a status instead. */
    public interface Action {
        JSONObject handle(Request req) throws Exception;
    }

    /** Thrown by {@link Request#account()}; the server sends its reply as the action's answer. */
    public static final class Refused extends RuntimeException {
        public final JSONObject reply;

        public Refused(JSONObject reply) {
            super(reply.toJSONString());
            this.reply = reply;
        }
    }

    /** One call: query and form (url-encoded or multipart) parameters merged, plus the multipart files. */
    public static final class Request {
        public final String route;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public final Headers headers;

        Request(String route, Headers headers) {
            this.route = route;
            this.headers = headers;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name) {
            return Integer.parseInt(params.get(name).trim());
        }

        public byte[] file(String name) {
            return files.get(name);
        }

        /** The account that {@code token} names; else throws {@link Refused} with status -2 (unknown) or -1 (replaced). */
        public CloudState.Account account() {
            CloudState state = CloudState.get();
            String token = param("token");
            CloudState.Account account = token == null ? null : state.tokens.get(token);
            if (account != null) {
                PushHub.signedIn(account.phone);
                return account;
            }
            CloudState.Account replaced = token == null ? null : state.replacedTokens.get(token);
            if (replaced == null) {
                throw new Refused(fail(-2, "登录已失效，请重新登录"));
            }
            JSONObject reply = fail(-1, "您的账号已在其他设备登录");
            JSONArray results = new JSONArray();
            results.add(new JSONObject().fluentPut("logintime", replaced.logintime));
            results.add(new JSONObject().fluentPut("phonemodels", replaced.phonemodels));
            reply.put("results", results);
            throw new Refused(reply);
        }
    }

    private static final Map<String, Action> ROUTES = new LinkedHashMap<String, Action>();

    static {
        UserActions.register(ROUTES);
        VlampdetailActions.register(ROUTES);
        RewardActions.register(ROUTES);
        ConnectrecordActions.register(ROUTES);
        DevonlinesActions.register(ROUTES);
        ShareActions.register(ROUTES);
        LearndurationActions.register(ROUTES);
    }

    private static HttpsServer server;

    private CloudServer() {
    }

    /** {status: 0, results: results} (results left out when null). */
    public static JSONObject ok(Object results) {
        JSONObject reply = new JSONObject().fluentPut("status", 0);
        if (results != null) {
            reply.put("results", results);
        }
        return reply;
    }

    /** {status: status, msg: msg}. */
    public static JSONObject fail(int status, String msg) {
        return new JSONObject().fluentPut("status", status).fluentPut("msg", msg);
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEY_STORE)) {
                keyStore.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            CloudState.get();
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(context));
            s.createContext("/", CloudServer::serve);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("cloud stand-in did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            int at = path.indexOf(API);
            byte[] body;
            String type = "application/json; charset=utf-8";
            if (at < 0) {
                body = CloudState.get().files.get(path);
                type = "image/jpeg";
                if (body == null) {
                    body = fail(404, "no such file: " + path).toJSONString().getBytes(StandardCharsets.UTF_8);
                    type = "application/json; charset=utf-8";
                }
            } else {
                Request req = new Request(path.substring(at + API.length()).replaceAll("/+$", ""),
                        exchange.getRequestHeaders());
                parse(req, exchange);
                body = dispatch(req).toJSONString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    static JSONObject dispatch(Request req) {
        Action action = ROUTES.get(req.route);
        if (action == null) {
            return fail(404, "unknown action: " + req.route);
        }
        synchronized (CloudState.class) {
            try {
                return action.handle(req);
            } catch (Refused r) {
                return r.reply;
            } catch (Exception e) {
                e.printStackTrace();
                return fail(500, e.toString());
            }
        }
    }

    private static void parse(Request req, HttpExchange exchange) throws Exception {
        readForm(req.params, exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        byte[] body = bytes.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(req.params, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(req, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    private static void readForm(Map<String, String> params, String form) throws Exception {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void readMultipart(Request req, byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so part contents go back to the same bytes.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) {
                continue;
            }
            if (attribute(head, "filename") != null) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}

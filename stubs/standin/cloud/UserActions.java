package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Stand-in for the lamp cloud's {@code User} controller (see {@link CloudServer}). */
public final class UserActions {

    private UserActions() {
    }

    public static void register(Map<String, CloudServer.Action> routes) {
        routes.put("User/login", UserActions::login);
    }

    /** usertel + password (md5 hex) give a new token; phonemodels (else the User-Agent) is kept for a -1 reply. */
    static JSONObject login(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Account account = state.accounts.get(req.param("usertel"));
        if (account == null) {
            return CloudServer.fail(1, "该手机号未注册");
        }
        if (!account.password.equalsIgnoreCase(String.valueOf(req.param("password")))) {
            return CloudServer.fail(2, "密码错误");
        }
        String model = req.param("phonemodels") != null ? req.param("phonemodels") : req.header("User-Agent");
        String token = state.login(account, model);
        return CloudServer.ok(new JSONObject()
                .fluentPut("token", token)
                .fluentPut("userid", account.userid)
                .fluentPut("username", account.name)
                .fluentPut("headimgurl", account.headimgurl));
    }
}

package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Stand-in for the lamp cloud's {@code User} controller (see {@link CloudServer}). */
public final class UserActions {

    private UserActions() {
    }

    public static void register(Map<String, CloudServer.Action> routes) {
        routes.put("User/login", UserActions::login);
        routes.put("User/post_userinfo", UserActions::postUserinfo);
        routes.put("User/modify_password", UserActions::modifyPassword);
        routes.put("User/logout", UserActions::logout);
        routes.put("User/post_headimg", UserActions::postHeadimg);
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

    /** username becomes the account's name. */
    static JSONObject postUserinfo(CloudServer.Request req) {
        CloudState.Account me = req.account();
        me.name = req.param("username");
        return CloudServer.ok(null);
    }

    /** old_password (md5 hex) must be the current one; password (md5 hex) replaces it. */
    static JSONObject modifyPassword(CloudServer.Request req) {
        CloudState.Account me = req.account();
        if (!me.password.equalsIgnoreCase(String.valueOf(req.param("old_password")))) {
            return CloudServer.fail(1, "原密码错误");
        }
        me.password = req.param("password").toLowerCase();
        return CloudServer.ok(null);
    }

    /** The token stops working. */
    static JSONObject logout(CloudServer.Request req) {
        CloudState.Account me = req.account();
        CloudState.get().tokens.remove(me.token);
        me.token = null;
        return CloudServer.ok(null);
    }

    /** The multipart file headimg is kept and served back on the avatar host; its URL is the new headimgurl. */
    static JSONObject postHeadimg(CloudServer.Request req) {
        CloudState.Account me = req.account();
        byte[] image = req.file("headimg");
        if (image == null || image.length == 0) {
            return CloudServer.fail(1, "上传用户头像失败");
        }
        CloudState state = CloudState.get();
        String path = "/headimg/" + me.userid + "-" + (state.files.size() + 1) + ".jpg";
        state.files.put(path, image);
        me.headimgurl = CloudState.AVATAR_HOST + path;
        return CloudServer.ok(new JSONObject().fluentPut("headimgurl", me.headimgurl));
    }
}

package standin.cloud;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in for the lamp cloud's {@code Devonlines} controller, which also serves {@code Deviceinfo/get_upgradeinfo}
 * (see {@link CloudServer}).
 */
public final class DevonlinesActions {

    private DevonlinesActions() {
    }

    public static void register(Map<String, CloudServer.Action> routes) {
        routes.put("Devonlines/get_devonlines", DevonlinesActions::onlineStatus);
        routes.put("Devonlines/get_upgradeinfo", DevonlinesActions::upgradeInfo);
        routes.put("Deviceinfo/get_upgradeinfo", DevonlinesActions::upgradeInfo);
        routes.put("Devonlines/post_confirmstatus", DevonlinesActions::confirmStatus);
    }

    /** {onlinestatus, pattern} of a lamp the account owns or was shared. */
    static JSONObject onlineStatus(CloudServer.Request req) {
        CloudState.Lamp lamp = CloudState.get().lampOf(req.account(), req.intParam("deviceid"));
        if (lamp == null) {
            return CloudServer.fail(3, "台灯不存在");
        }
        return CloudServer.ok(new JSONObject()
                .fluentPut("onlinestatus", lamp.online ? "online" : "offline")
                .fluentPut("pattern", lamp.pattern));
    }

    /** upstatus 2 when the lamp's firmware is older than the cloud's, with both versions and the release notes. */
    static JSONObject upgradeInfo(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Lamp lamp = state.lampOf(req.account(), req.intParam("deviceid"));
        if (lamp == null) {
            return CloudServer.fail(3, "台灯不存在");
        }
        return CloudServer.ok(new JSONObject()
                .fluentPut("upstatus", lamp.upstatus())
                .fluentPut("curversion", lamp.curversion)
                .fluentPut("newversion", state.firmwareVersion)
                .fluentPut("upcontent", state.firmwareContent));
    }

    /** isupgrade=now upgrades the owner's lamp to the cloud's firmware; delay keeps it and is recorded. */
    static JSONObject confirmStatus(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Account account = req.account();
        CloudState.Lamp lamp = state.lampOf(account, req.intParam("deviceid"));
        String choice = req.param("isupgrade");
        if (lamp == null || lamp.owner != account || !("now".equals(choice) || "delay".equals(choice))) {
            return CloudServer.fail(1, "确认升级失败");
        }
        lamp.isupgrade = choice;
        if ("now".equals(choice)) {
            lamp.curversion = state.firmwareVersion;
        }
        return CloudServer.ok(null);
    }
}

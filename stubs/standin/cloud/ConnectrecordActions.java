package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Stand-in for the lamp cloud's {@code Connectrecord} controller (see {@link CloudServer}). */
public final class ConnectrecordActions {

    private ConnectrecordActions() {
    }

    public static void register(Map<String, CloudServer.Action> routes) {
        routes.put("Connectrecord/get_devicelist", ConnectrecordActions::deviceList);
        routes.put("Connectrecord/post_settings", ConnectrecordActions::postSettings);
        routes.put("Connectrecord/post_weatherinfo", ConnectrecordActions::postWeather);
        routes.put("Connectrecord/post_lampunbind", ConnectrecordActions::postUnbind);
        routes.put("Connectrecord/post_patterninfo", ConnectrecordActions::postPattern);
        routes.put("Connectrecord/get_binddevice", ConnectrecordActions::bindDevice);
    }

    /** [{amdevlist: the account's own lamps}, {nordevinfo: lamps shared with it}], both newest first and always present. */
    static JSONObject deviceList(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Account account = req.account();
        JSONArray own = new JSONArray();
        JSONArray shared = new JSONArray();
        for (CloudState.Lamp lamp : state.lamps.values()) {
            if (lamp.owner == account) {
                own.add(0, lamp.info()
                        .fluentPut("child_birth_date", lamp.childBirthDate)
                        .fluentPut("devimg", lamp.devimg)
                        .fluentPut("cntfamily", state.sharesOf(lamp).size())
                        .fluentPut("upstatus", lamp.upstatus())
                        .fluentPut("curversion", lamp.curversion)
                        .fluentPut("newversion", state.firmwareVersion));
            }
        }
        for (CloudState.Share share : state.shares) {
            if (share.guest == account) {
                shared.add(0, share.lamp.info().fluentPut("shareid", share.id));
            }
        }
        JSONArray results = new JSONArray();
        results.add(new JSONObject().fluentPut("amdevlist", own));
        results.add(new JSONObject().fluentPut("nordevinfo", shared));
        return CloudServer.ok(results);
    }

    /** One setting of the owner's lamp, by {@code type}: nickname, area, child_birth_date, child_sex, or all of them. */
    static JSONObject postSettings(CloudServer.Request req) {
        CloudState.Lamp lamp = CloudState.get().lampAt(req.account(), req.intParam("connrecordid"), true);
        if (lamp == null) {
            return CloudServer.fail(3, "台灯不存在");
        }
        switch (String.valueOf(req.param("type"))) {
            case "nickname":
                lamp.nickname = req.param("nickname");
                break;
            case "all":
                lamp.nickname = req.param("nickname");
                lamp.childBirthDate = req.param("child_birth_date");
                lamp.childSex = req.param("child_sex");
                // the area too
            case "area":
                lamp.province = req.param("province");
                lamp.city = req.param("city");
                lamp.district = req.param("district");
                lamp.code = req.param("code");
                break;
            case "child_birth_date":
                lamp.childBirthDate = req.param("child_birth_date");
                break;
            case "child_sex":
                lamp.childSex = req.param("child_sex");
                break;
            default:
                return CloudServer.fail(1, "参数错误");
        }
        return CloudServer.ok(null);
    }

    /** weather_switch 0 or 1 of the owner's lamp. */
    static JSONObject postWeather(CloudServer.Request req) {
        CloudState.Lamp lamp = CloudState.get().lampAt(req.account(), req.intParam("connrecordid"), true);
        if (lamp == null) {
            return CloudServer.fail(3, "台灯不存在");
        }
        lamp.weatherSwitch = req.intParam("weather_switch");
        return CloudServer.ok(null);
    }

    /** The owner unbinds the lamp: it goes, with its shares and invitations. */
    static JSONObject postUnbind(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Lamp lamp = state.lampAt(req.account(), req.intParam("connrecordid"), true);
        if (lamp == null) {
            return CloudServer.fail(3, "台灯不存在");
        }
        state.lamps.remove(lamp.id);
        state.shares.removeAll(state.sharesOf(lamp));
        state.invitations.removeIf(invitation -> invitation.lamp == lamp);
        return CloudServer.ok(null);
    }

    /** pattern, plus whichever of height, learninterval, pmusicid and lmusicid is sent, of the owner's lamp. */
    static JSONObject postPattern(CloudServer.Request req) {
        CloudState.Lamp lamp = CloudState.get().lampAt(req.account(), req.intParam("connrecordid"), true);
        if (lamp == null) {
            return CloudServer.fail(3, "台灯不存在");
        }
        lamp.pattern = req.intParam("pattern");
        if (req.param("height") != null) {
            lamp.height = req.intParam("height");
        }
        if (req.param("learninterval") != null) {
            lamp.learninterval = req.intParam("learninterval");
        }
        if (req.param("pmusicid") != null) {
            lamp.pmusicid = req.intParam("pmusicid");
        }
        if (req.param("lmusicid") != null) {
            lamp.lmusicid = req.intParam("lmusicid");
        }
        return CloudServer.ok(null);
    }

    /** {id: connrecordid} of the lamp that bound itself to the account since the last ask; else status 1. */
    static JSONObject bindDevice(CloudServer.Request req) {
        CloudState.Lamp lamp = CloudState.get().newBinds.remove(req.account());
        if (lamp == null) {
            return CloudServer.fail(1, "台灯尚未绑定");
        }
        return CloudServer.ok(new JSONObject().fluentPut("id", lamp.id));
    }
}

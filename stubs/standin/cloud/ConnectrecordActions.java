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
        routes.put("Connectrecord/get_binddevice", ConnectrecordActions::bindDevice);
    }

    /** [{amdevlist: the account's own lamps}, {nordevinfo: lamps shared with it}], both always present. */
    static JSONObject deviceList(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Account account = req.account();
        JSONArray own = new JSONArray();
        JSONArray shared = new JSONArray();
        for (CloudState.Lamp lamp : state.lamps.values()) {
            if (lamp.owner == account) {
                own.add(lamp.info()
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
                shared.add(share.lamp.info().fluentPut("shareid", share.id));
            }
        }
        JSONArray results = new JSONArray();
        results.add(new JSONObject().fluentPut("amdevlist", own));
        results.add(new JSONObject().fluentPut("nordevinfo", shared));
        return CloudServer.ok(results);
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

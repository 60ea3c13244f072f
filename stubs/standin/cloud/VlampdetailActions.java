package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Stand-in for the lamp cloud's {@code Vlampdetail} controller (see {@link CloudServer}). */
public final class VlampdetailActions {

    private VlampdetailActions() {
    }

    public static void register(Map<String, CloudServer.Action> routes) {
        routes.put("Vlampdetail/get_paraminfo", VlampdetailActions::paramInfo);
        routes.put("Vlampdetail/get_controlinfo", VlampdetailActions::controlInfo);
    }

    /** [{nickname, deviceno, child_birth_date, child_sex, province, city, district, weather_switch}] of the owner's lamp. */
    static JSONObject paramInfo(CloudServer.Request req) {
        CloudState.Lamp lamp = CloudState.get().lampAt(req.account(), req.intParam("connrecordid"), true);
        if (lamp == null) {
            return CloudServer.fail(3, "台灯不存在");
        }
        JSONArray results = new JSONArray();
        results.add(new JSONObject().fluentPut("nickname", lamp.nickname).fluentPut("deviceno", lamp.deviceno())
                .fluentPut("child_birth_date", lamp.childBirthDate).fluentPut("child_sex", lamp.childSex)
                .fluentPut("province", lamp.province).fluentPut("city", lamp.city).fluentPut("district", lamp.district)
                .fluentPut("weather_switch", lamp.weatherSwitch));
        return CloudServer.ok(results);
    }

    /** [{pattern, height, pmusicid, pmusicname, lmusicid, lmusicname, learninterval}] of a lamp owned or shared. */
    static JSONObject controlInfo(CloudServer.Request req) {
        CloudState.Lamp lamp = CloudState.get().lampAt(req.account(), req.intParam("connrecordid"), false);
        if (lamp == null) {
            return CloudServer.fail(3, "台灯不存在");
        }
        JSONArray results = new JSONArray();
        results.add(new JSONObject().fluentPut("pattern", lamp.pattern).fluentPut("height", lamp.height)
                .fluentPut("pmusicid", lamp.pmusicid).fluentPut("pmusicname", CloudState.soundName("posture", lamp.pmusicid))
                .fluentPut("lmusicid", lamp.lmusicid).fluentPut("lmusicname", CloudState.soundName("learn", lamp.lmusicid))
                .fluentPut("learninterval", lamp.learninterval));
        return CloudServer.ok(results);
    }
}

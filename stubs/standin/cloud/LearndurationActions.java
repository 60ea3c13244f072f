package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/** Stand-in for the lamp cloud's {@code Learnduration} controller (see {@link CloudServer}). */
public final class LearndurationActions {

    private LearndurationActions() {
    }

    public static void register(Map<String, CloudServer.Action> routes) {
        routes.put("Learnduration/get_studydata", LearndurationActions::studyData);
    }

    /**
     * The lamp's study records of the last 7 days, newest first: the app reads today's figures from
     * studydata[0] and its charts walk the list from the end matching the days from 6 days ago up to today.
     * avgrate is the mean rate of those records. Status 3 when the lamp is not (or no longer) the account's
     * own or shared with it.
     */
    static JSONObject studyData(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Account me = req.account();
        CloudState.Lamp lamp = state.lamps.get(req.intParam("connrecordid"));
        if (lamp == null || state.lampOf(me, lamp.deviceid) != lamp) {
            return CloudServer.fail(3, "台灯已经被取消分享");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        day.add(Calendar.DATE, -6);
        String first = format.format(day.getTime());
        JSONArray list = new JSONArray();
        float sum = 0;
        for (Map.Entry<String, float[]> record : lamp.study.descendingMap().entrySet()) {
            if (record.getKey().compareTo(today) <= 0 && record.getKey().compareTo(first) >= 0) {
                list.add(new JSONObject().fluentPut("learndate", record.getKey())
                        .fluentPut("duration", record.getValue()[0]).fluentPut("rate", record.getValue()[1]));
                sum += record.getValue()[1];
            }
        }
        float avgrate = list.isEmpty() ? 0 : Math.round(sum / list.size() * 10) / 10f;
        return CloudServer.ok(new JSONObject().fluentPut("avgrate", avgrate).fluentPut("studydata", list));
    }
}

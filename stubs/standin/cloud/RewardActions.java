package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Stand-in for the lamp cloud's {@code Reward} controller (see {@link CloudServer}). */
public final class RewardActions {

    private RewardActions() {
    }

    public static void register(Map<String, CloudServer.Action> routes) {
        routes.put("Reward/post_reward", RewardActions::postReward);
    }

    /**
     * One reward a day per lamp, from its owner or a guest: 3 when the lamp is not (or no longer) theirs; 1 when
     * they sent today's themselves; 4 with results[0].senduser when another family member did.
     */
    static JSONObject postReward(CloudServer.Request req) {
        CloudState.Account me = req.account();
        CloudState.Lamp lamp = CloudState.get().lampAt(me, req.intParam("connrecordid"), false);
        if (lamp == null) {
            return CloudServer.fail(3, "此台灯已被取消分享");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(lamp.rewardDate)) {
            if (lamp.rewardSender == me) {
                return CloudServer.fail(1, "今日奖励已发送");
            }
            JSONObject reply = CloudServer.fail(4, "今日奖励已被家人发送");
            JSONArray results = new JSONArray();
            results.add(new JSONObject().fluentPut("senduser", lamp.rewardSender.name));
            return reply.fluentPut("results", results);
        }
        lamp.rewardDate = today;
        lamp.rewardSender = me;
        lamp.rewardImgid = req.intParam("imgid");
        return CloudServer.ok(null);
    }
}

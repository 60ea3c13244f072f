package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import standin.push.PushHub;

/**
 * Stand-in for the lamp cloud's {@code Share} controller (see {@link CloudServer}): an owner invites a phone number to
 * a lamp, the invited account answers (or types the invitation's code) and becomes a guest, and shares are renamed,
 * revoked and cancelled. {@code get_invitation} lists the account's pending invitations for the invitation screen.
 */
public final class ShareActions {

    private ShareActions() {
    }

    public static void register(Map<String, CloudServer.Action> routes) {
        routes.put("Share/get_family", ShareActions::family);
        routes.put("Share/post_share", ShareActions::invite);
        routes.put("Share/delete_share", ShareActions::delete);
        routes.put("Share/post_rolename", ShareActions::rename);
        routes.put("Share/post_accept", ShareActions::accept);
        routes.put("Share/post_cancel", ShareActions::cancel);
        routes.put("Share/get_invitation", ShareActions::invitations);
    }

    /** The lamp that connrecordid names when the account owns it, else null. */
    private static CloudState.Lamp ownLamp(CloudState.Account me, CloudServer.Request req) {
        CloudState.Lamp lamp = CloudState.get().lamps.get(req.intParam("connrecordid"));
        return lamp != null && lamp.owner == me ? lamp : null;
    }

    /** {share: the lamp's guests, wait: its pending invitations}, both always present; -5 when it is not the owner's. */
    static JSONObject family(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Lamp lamp = ownLamp(req.account(), req);
        if (lamp == null) {
            return CloudServer.fail(-5, "此台灯已被解除绑定");
        }
        JSONArray share = new JSONArray();
        for (CloudState.Share s : state.sharesOf(lamp)) {
            share.add(new JSONObject().fluentPut("id", s.id).fluentPut("usertel", s.guest.phone).fluentPut("role", s.role));
        }
        JSONArray wait = new JSONArray();
        for (CloudState.Invitation i : state.invitations) {
            if (i.lamp == lamp && i.pending()) {
                wait.add(new JSONObject().fluentPut("id", i.id).fluentPut("ftel", i.ftel).fluentPut("role", i.role));
            }
        }
        return CloudServer.ok(new JSONObject().fluentPut("share", share).fluentPut("wait", wait));
    }

    /** A new invitation of ftel to the owner's lamp; the invited account is sent a push. */
    static JSONObject invite(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Account me = req.account();
        CloudState.Lamp lamp = ownLamp(me, req);
        String ftel = req.param("ftel");
        if (lamp == null) {
            return CloudServer.fail(2, "请先绑定台灯");
        }
        if (ftel.equals(me.phone)) {
            return CloudServer.fail(5, "无法邀请自己");
        }
        for (CloudState.Invitation i : state.invitations) {
            if (i.lamp == lamp && i.pending() && i.ftel.equals(ftel)) {
                return CloudServer.fail(3, "邀请记录已经存在");
            }
        }
        for (CloudState.Share s : state.sharesOf(lamp)) {
            if (s.guest.phone.equals(ftel)) {
                return CloudServer.fail(4, "已经分享给该家人");
            }
        }
        CloudState.Invitation invitation = state.invite(lamp, ftel, req.param("role"));
        PushHub.push(ftel, me.name + "邀请您一起使用台灯" + lamp.nickname, new JSONObject()
                .fluentPut("tempid", invitation.id).fluentPut("connrecordid", lamp.id).toJSONString());
        return CloudServer.ok(null);
    }

    /** Removes a guest of the owner's lamp (usertype share) or revokes a pending invitation (wait); 1 when gone. */
    static JSONObject delete(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Account me = req.account();
        int id = req.intParam("id");
        if ("wait".equals(req.param("usertype"))) {
            for (CloudState.Invitation i : state.invitations) {
                if (i.id == id && i.lamp.owner == me && i.pending()) {
                    state.invitations.remove(i);
                    return CloudServer.ok(null);
                }
            }
            return CloudServer.fail(1, "邀请已被处理");
        }
        CloudState.Share share = ownShare(state, me, id);
        if (share == null) {
            return CloudServer.fail(1, "该家人已不在分享列表中");
        }
        state.shares.remove(share);
        return CloudServer.ok(null);
    }

    private static CloudState.Share ownShare(CloudState state, CloudState.Account me, int id) {
        for (CloudState.Share s : state.shares) {
            if (s.id == id && s.lamp.owner == me) {
                return s;
            }
        }
        return null;
    }

    /** A new role for a guest of the owner's lamp. */
    static JSONObject rename(CloudServer.Request req) {
        CloudState.Share share = ownShare(CloudState.get(), req.account(), req.intParam("id"));
        if (share == null) {
            return CloudServer.fail(1, "该家人已不在分享列表中");
        }
        share.role = req.param("role");
        return CloudServer.ok(null);
    }

    /** Either a typed invitation code, or the answer (status accept|refuse) to invitation tempid of lamp connrecordid. */
    static JSONObject accept(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Account me = req.account();
        String code = req.param("code");
        for (CloudState.Invitation i : state.invitations) {
            if (code != null ? code.equals(i.code)
                    : i.id == req.intParam("tempid") && i.lamp.id == req.intParam("connrecordid") && i.ftel.equals(me.phone)) {
                if (i.lamp.owner == me) {
                    return CloudServer.fail(5, "不能接受自己台灯的邀请");
                }
                for (CloudState.Share s : state.sharesOf(i.lamp)) {
                    if (s.guest == me) {
                        return CloudServer.fail(-4, "您已经接受邀请");
                    }
                }
                if (!i.pending()) {
                    break;
                }
                state.answer(i, me, code != null || "accept".equals(req.param("status")));
                return CloudServer.ok(null);
            }
        }
        return code != null ? CloudServer.fail(1, "邀请码无效") : CloudServer.fail(1, "邀请不存在或已处理");
    }

    /** The guest leaves share id; 3 when it is already gone. */
    static JSONObject cancel(CloudServer.Request req) {
        CloudState state = CloudState.get();
        CloudState.Account me = req.account();
        for (CloudState.Share s : state.shares) {
            if (s.id == req.intParam("id") && s.guest == me) {
                state.shares.remove(s);
                return CloudServer.ok(null);
            }
        }
        return CloudServer.fail(3, "台灯已经被取消分享");
    }

    /** [{tempid, connrecordid, nickname, usertel}]: the pending invitations of the account's phone, with the lamp's name and the inviter's phone. */
    static JSONObject invitations(CloudServer.Request req) {
        CloudState.Account me = req.account();
        JSONArray list = new JSONArray();
        for (CloudState.Invitation i : CloudState.get().invitations) {
            if (i.pending() && i.ftel.equals(me.phone)) {
                list.add(new JSONObject().fluentPut("tempid", i.id).fluentPut("connrecordid", i.lamp.id)
                        .fluentPut("nickname", i.lamp.nickname).fluentPut("usertel", i.lamp.owner.phone));
            }
        }
        return CloudServer.ok(list);
    }
}

package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import standin.push.PushHub;

/**
 * Stand-in for the lamp cloud's data: the one in-memory store behind {@link CloudServer}. Accounts come from
 * {@code stubs/accounts.json} at start and on {@link #reset()}; tests add more through its methods.
 */
public final class CloudState {

    public static final String ACCOUNTS_FILE = "stubs/accounts.json";
    /** Where {@link #files} are served (a name in {@code stubs/hosts} and the certificate). */
    public static final String AVATAR_HOST = "https://img.lamp-service.example";

    public static final class Account {
        public int userid;
        public String phone;
        /** md5 hex of the password, as the app sends it. */
        public String password;
        public String name;
        public String headimgurl = "";
        /** Current token (null before the first login). */
        public String token;
        /** Time and phone model of the latest login. */
        public String logintime;
        public String phonemodels;
    }

    /** A lamp and its connection record with its owner; {@code id} is the connrecordid. */
    public static final class Lamp {
        public int id;
        public int deviceid;
        public Account owner;
        public String nickname;
        public boolean online = true;
        /** "1970-01-01" until the owner has filled in the child's profile. */
        public String childBirthDate = "2012-06-01";
        public String devimg = "";
        public int pattern;
        public String curversion = FIRMWARE;
        /** The owner's latest answer to an upgrade prompt, "now" or "delay". */
        public String isupgrade;
        /** The settings screen's fields (child_sex is the app's text for boy or girl). */
        public String childSex = "男";
        public String province = "浙江";
        public String city = "杭州";
        public String district = "西湖区";
        public String code = "330106";
        public int weatherSwitch = 1;
        /** Learning mode: height, posture and study sounds (ids of the app's sound lists), interval in minutes. */
        public int height = 24;
        public int pmusicid = 1;
        public int lmusicid = 3;
        public int learninterval = 40;
        /** Day (yyyy-MM-dd), sender and image of the latest reward. */
        public String rewardDate;
        public Account rewardSender;
        public int rewardImgid;

        public String deviceno() {
            return "IL" + deviceid;
        }

        /** Study records by learndate ("yyyy-MM-dd"): {duration in minutes, focus rate 0-100}. */
        public final TreeMap<String, float[]> study = new TreeMap<String, float[]>();

        /** 2 when the lamp's firmware is older than the cloud's, else 0. */
        public int upstatus() {
            return curversion.equals(get().firmwareVersion) ? 0 : 2;
        }

        /** The fields both device lists give. */
        JSONObject info() {
            return new JSONObject().fluentPut("id", id).fluentPut("deviceid", deviceid)
                    .fluentPut("nickname", nickname).fluentPut("devonline", online ? "online" : "offline");
        }
    }

    /** A lamp shared with a guest account. */
    public static final class Share {
        public int id;
        public Lamp lamp;
        public Account guest;
        public String role;
    }

    static final String FIRMWARE = "V1.0.3";

    private static CloudState instance;

    /** Accounts by phone number. */
    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** Valid tokens, and tokens replaced by a later login of the same account. */
    public final Map<String, Account> tokens = new HashMap<String, Account>();
    public final Map<String, Account> replacedTokens = new HashMap<String, Account>();
    /** Bytes served at a path outside the API (avatars). */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    public int nextUserId = 1;
    /** Lamps by connrecordid, and the shares of them. */
    public final Map<Integer, Lamp> lamps = new LinkedHashMap<Integer, Lamp>();
    public final List<Share> shares = new ArrayList<Share>();
    public int nextLampId = 1;
    public int nextShareId = 1;
    /** The newest lamp firmware and its release notes. */
    public String firmwareVersion = FIRMWARE;
    public String firmwareContent = "修复已知问题，提升稳定性";

    public static synchronized CloudState get() {
        if (instance == null) {
            reset();
        }
        return instance;
    }

    /** A fresh store holding only the accounts of {@link #ACCOUNTS_FILE}. */
    public static synchronized CloudState reset() {
        CloudState state = new CloudState();
        try {
            String text = new String(Files.readAllBytes(Paths.get(ACCOUNTS_FILE)), StandardCharsets.UTF_8);
            JSONArray list = JSON.parseArray(text);
            for (int i = 0; i < list.size(); i++) {
                JSONObject a = list.getJSONObject(i);
                state.addAccount(a.getString("phone"), a.getString("password"), a.getString("name"));
            }
            for (int i = 0; i < list.size(); i++) {
                JSONObject a = list.getJSONObject(i);
                JSONArray own = a.getJSONArray("lamps");
                for (int j = 0; own != null && j < own.size(); j++) {
                    JSONObject l = own.getJSONObject(j);
                    Lamp lamp = state.addLamp(state.accounts.get(a.getString("phone")), l.getString("nickname"));
                    lamp.online = l.getBooleanValue("online");
                    for (Object guest : l.getJSONArray("sharedWith")) {
                        state.share(lamp, state.accounts.get(guest), "家人");
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + ACCOUNTS_FILE, e);
        }
        instance = state;
        PushHub.reset();
        return state;
    }

    /** Adds an account; {@code password} is the plain text, stored as its md5 hex. */
    public Account addAccount(String phone, String password, String name) {
        Account account = new Account();
        account.userid = nextUserId++;
        account.phone = phone;
        account.password = md5(password);
        account.name = name;
        accounts.put(phone, account);
        return account;
    }

    /** A set-up lamp newly bound to the owner, online, with the newest firmware. */
    public Lamp addLamp(Account owner, String nickname) {
        Lamp lamp = new Lamp();
        lamp.id = nextLampId++;
        lamp.deviceid = 7000 + lamp.id;
        lamp.owner = owner;
        lamp.nickname = nickname;
        lamps.put(lamp.id, lamp);
        return lamp;
    }

    /** Records a day of study on the lamp; a later record of the same day replaces the earlier one. */
    public void addStudy(Lamp lamp, String learndate, float duration, float rate) {
        lamp.study.put(learndate, new float[] {duration, rate});
    }

    public Share share(Lamp lamp, Account guest, String role) {
        Share share = new Share();
        share.id = nextShareId++;
        share.lamp = lamp;
        share.guest = guest;
        share.role = role;
        shares.add(share);
        return share;
    }

    public List<Share> sharesOf(Lamp lamp) {
        List<Share> list = new ArrayList<Share>();
        for (Share share : shares) {
            if (share.lamp == lamp) {
                list.add(share);
            }
        }
        return list;
    }

    /** The lamp with this deviceid that the account owns or was shared, else null. */
    public Lamp lampOf(Account account, int deviceid) {
        for (Lamp lamp : lamps.values()) {
            if (lamp.deviceid == deviceid && lamp.owner == account) {
                return lamp;
            }
        }
        for (Share share : shares) {
            if (share.lamp.deviceid == deviceid && share.guest == account) {
                return share.lamp;
            }
        }
        return null;
    }

    /** The lamp with this connrecordid that the account owns or (unless ownerOnly) was shared, else null. */
    public Lamp lampAt(Account account, int id, boolean ownerOnly) {
        Lamp lamp = lamps.get(id);
        return lamp != null && (lamp.owner == account || !ownerOnly && lampOf(account, lamp.deviceid) == lamp) ? lamp : null;
    }

    /** The name of a sound in the app's list ("posture" or "learn", src/main/assets/list_sound_*.json), else "". */
    public static String soundName(String list, int id) {
        try {
            JSONArray sounds = JSON.parseArray(new String(Files.readAllBytes(
                    Paths.get("src/main/assets/list_sound_" + list + ".json")), StandardCharsets.UTF_8));
            for (int i = 0; i < sounds.size(); i++) {
                if (sounds.getJSONObject(i).getIntValue("id") == id) {
                    return sounds.getJSONObject(i).getString("musicname");
                }
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Gives the account a new token; its previous token now answers -1. */
    public String login(Account account, String phonemodels) {
        if (account.token != null) {
            tokens.remove(account.token);
            replacedTokens.put(account.token, account);
        }
        account.token = UUID.randomUUID().toString().replace("-", "");
        account.logintime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        account.phonemodels = phonemodels;
        tokens.put(account.token, account);
        return account.token;
    }

    /** An owner's invitation of a phone number to a lamp: a "wait" row until answered; code is the SMS's 8 digits. */
    public static final class Invitation {
        public int id;
        public Lamp lamp;
        public String ftel;
        public String role;
        public String code;
        /** null until answered, then true (accepted) or false (refused). */
        public Boolean accepted;

        public boolean pending() {
            return accepted == null;
        }
    }

    /** Invitations, answered ones included (their codes then answer -4 or "invalid"); revoked ones are removed. */
    public final List<Invitation> invitations = new ArrayList<Invitation>();
    public int nextInvitationId = 1;
    private final java.util.Random random = new java.util.Random();

    /** A pending invitation of ftel to the lamp, with a fresh 8-digit code. */
    public Invitation invite(Lamp lamp, String ftel, String role) {
        Invitation invitation = new Invitation();
        invitation.id = nextInvitationId++;
        invitation.lamp = lamp;
        invitation.ftel = ftel;
        invitation.role = role;
        do {
            invitation.code = String.format("%08d", random.nextInt(100000000));
        } while (invitationByCode(invitation.code) != null);
        invitations.add(invitation);
        return invitation;
    }

    public Invitation invitationByCode(String code) {
        for (Invitation invitation : invitations) {
            if (invitation.code.equals(code)) {
                return invitation;
            }
        }
        return null;
    }

    /** Answers a pending invitation; accepting shares the lamp with the account under the invitation's role. */
    public void answer(Invitation invitation, Account account, boolean accept) {
        invitation.accepted = accept;
        if (accept) {
            share(invitation.lamp, account, invitation.role);
        }
    }

    /** Lamps that bound themselves during Wi-Fi setup and that get_binddevice has not reported yet, by owner. */
    public final Map<Account, Lamp> newBinds = new HashMap<Account, Lamp>();

    /**
     * A lamp (deviceid 0: one the cloud does not know yet) reached the cloud with the user id it was given. An
     * unknown lamp is bound to that account as a new lamp, not yet set up. False when another account owns it.
     */
    public boolean bindLamp(int userid, int deviceid) {
        Account owner = null;
        for (Account account : accounts.values()) {
            if (account.userid == userid) {
                owner = account;
            }
        }
        for (Lamp lamp : lamps.values()) {
            if (deviceid != 0 && lamp.deviceid == deviceid) {
                return lamp.owner == owner;
            }
        }
        if (owner != null) {
            Lamp lamp = addLamp(owner, "台灯");
            lamp.deviceid = deviceid != 0 ? deviceid : lamp.deviceid;
            lamp.childBirthDate = "1970-01-01";
            newBinds.put(owner, lamp);
        }
        return true;
    }

    /** 32 lowercase hex characters of the UTF-8 text's MD5. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

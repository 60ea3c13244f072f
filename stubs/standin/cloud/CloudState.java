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
import java.util.UUID;

import standin.push.PushHub;

/**
 * Stand-in for the lamp cloud's data: the one in-memory store behind {@link CloudServer}. Accounts come from
 * {@code stubs/accounts.json} at start and on {@link #reset()}; tests add more through its methods.
 */
public final class CloudState {

    public static final String ACCOUNTS_FILE = "stubs/accounts.json";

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

    private static CloudState instance;

    /** Accounts by phone number. */
    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** Valid tokens, and tokens replaced by a later login of the same account. */
    public final Map<String, Account> tokens = new HashMap<String, Account>();
    public final Map<String, Account> replacedTokens = new HashMap<String, Account>();
    /** Bytes served at a path outside the API (avatars). */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    public int nextUserId = 1;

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

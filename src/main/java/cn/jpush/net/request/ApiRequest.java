package cn.jpush.net.request;

import com.a.a.a.ae;
import com.a.a.a.b.b;
import com.a.a.a.x;

import cn.jpush.net.protocol.core.Result;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public abstract class ApiRequest {
    private static final String logPrefix;
    protected static x mapper;
    @b
    protected long requestId = 0;
    @b
    protected long sequence = 0;

    abstract Packet toPacket(long sequence, String jsonStr);

    public final Result toResult(String jsonStr) {
        return new Result(requestId, toPacket(sequence, jsonStr));
    }

    public static ApiRequest create(String requestStr, int type) {
        Class<? extends ApiRequest> clazz = getRequestClass(type);

        if (clazz != null) {
            return (ApiRequest) mapper.a(requestStr, clazz);
        } else {
            System.out.println(logPrefix + type);
            return null;
        }
    }

    private static Class<? extends ApiRequest> getRequestClass(int type) {

        Class<? extends ApiRequest> clazz;

        switch (type) {
            case 1:
                clazz = RegisterRequest.class;
                break;
            case 2:
                clazz = DeleteRequest.class;
                break;
            case 3:
                clazz = UpdateRequest.class;
                break;
            case 4:
                clazz = LoginCommand.class;
                break;
            case 5:
                clazz = SendMessageCommand.class;
                break;
            case 6:
                clazz = CheckStatusCommand.class;
                break;
            case 7:
                clazz = ModifyRequest.class;
                break;
            case 8:
                clazz = SetAliasCommand.class;
                break;
            case 9:
                clazz = ClearCommand.class;
                break;
            case 10:
                clazz = BatchAckCommand.class;
                break;
            case 11:
                clazz = BatchQueryCommand.class;
                break;
            case 12:
                clazz = ReportRequest.class;
                break;
            case 18:
                clazz = RemoveIdsCommand.class;
                break;
            case 19:
                clazz = GetPendingCommand.class;
                break;
            case 23:
                clazz = QueryRequest.class;
                break;
            case 31:
                clazz = UnsubscribeCommand.class;
                break;
            case 32:
                clazz = UpdateCommand.class;
                break;
            case 33:
                clazz = QueryCommand.class;
                break;
            case 34:
                clazz = SetTagCommand.class;
                break;
            case 35:
                clazz = HeartbeatCommand.class;
                break;
            case 36:
                clazz = SyncCommand.class;
                break;
            default:
                clazz = null;
        }
        return clazz;
    }

    static {
        // XOR-decodes the obfuscated string
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (length > index);
        logPrefix = new String(chars).intern();

        // JSON mapper used to parse requests
        ae mapperBuilder = new ae();
        com.a.a.a.d.ae excluder = mapperBuilder.a.a();
        excluder.e = true;
        mapperBuilder.a = excluder;
        List<com.a.a.a.n> factories = new ArrayList<>();
        factories.addAll(mapperBuilder.e);
        Collections.reverse(factories);
        factories.addAll(mapperBuilder.f);
        String datePattern = mapperBuilder.h_2;
        int dateStyle = mapperBuilder.i;
        int timeStyle = mapperBuilder.j;
        com.a.a.a.a_2 dateAdapter;
        if (datePattern != null && !"".equals(datePattern.trim())) {
            dateAdapter = new com.a.a.a.a_2(datePattern);
            factories.add(com.a.a.a.k.a(com.a.a.a.a.a_2.a(Date.class), dateAdapter));
            factories.add(com.a.a.a.k.a(com.a.a.a.a.a_2.a(Timestamp.class), dateAdapter));
            factories.add(com.a.a.a.k.a(com.a.a.a.a.a_2.a(java.sql.Date.class), dateAdapter));
        } else if (dateStyle != 2 && timeStyle != 2) {
            dateAdapter = new com.a.a.a.a_2(dateStyle, timeStyle);
            factories.add(com.a.a.a.k.a(com.a.a.a.a.a_2.a(Date.class), dateAdapter));
            factories.add(com.a.a.a.k.a(com.a.a.a.a.a_2.a(Timestamp.class), dateAdapter));
            factories.add(com.a.a.a.k.a(com.a.a.a.a.a_2.a(java.sql.Date.class), dateAdapter));
        }
        mapper = new x(mapperBuilder.a, mapperBuilder.c, mapperBuilder.d, mapperBuilder.g, mapperBuilder.k, mapperBuilder.o, mapperBuilder.m, mapperBuilder.n, mapperBuilder.l, mapperBuilder.b, factories);
    }
}

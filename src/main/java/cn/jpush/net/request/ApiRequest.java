/*
 * Turns a JSON request string into a typed request object, then into a numbered Packet wrapped in
 * a Result. create picks a subclass from an integer type code, and Gson fills only fields marked
 * @Expose, so requestId and sequence come from the same JSON as the subclass fields. toResult asks
 * the subclass to build its packet with the parsed sequence and pairs it with the parsed
 * requestId. The static block sets both logPrefix and the shared mapper, so it must run before
 * create can parse anything.
 */
package cn.jpush.net.request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import cn.jpush.net.protocol.core.Result;

public abstract class ApiRequest {
    /**
     * Printed before the type code when create gets a code with no mapped class; assigned once in
     * the static block.
     */
    private static final String logPrefix;
    protected static Gson mapper;
    /**
     * Copied into the Result by toResult; stays 0 when the JSON has no such field.
     */
    @Expose
    protected long requestId = 0;
    /**
     * Handed to toPacket as the packet sequence; 0 when absent from the JSON.
     */
    @Expose
    protected long sequence = 0;

    /**
     * Each subclass builds its own protobuf body and packet type here and passes jsonStr into the
     * Packet as given.
     */
    abstract Packet toPacket(long sequence, String jsonStr);

    /**
     * Final, so every subclass pairs requestId with its packet the same way.
     */
    public final Result toResult(String jsonStr) {
        return new Result(requestId, toPacket(sequence, jsonStr));
    }

    /**
     * For example, type 3 yields an UpdateRequest parsed from requestStr, while type 13 has no
     * mapping, so the prefix and 13 are printed and null is returned; callers must check for null.
     */
    public static ApiRequest create(String requestStr, int type) {
        Class<? extends ApiRequest> clazz = getRequestClass(type);

        if (clazz != null) {
            return mapper.fromJson(requestStr, clazz);
        } else {
            System.out.println(logPrefix + type);
            return null;
        }
    }

    /**
     * Codes 13-17, 20-22, 24-30, anything below 1 and anything above 36 fall to the default and
     * give null.
     */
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
            // The key repeats every five characters, so index 7 uses the key for 7 % 5 = 2, which
            // is 82.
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
        // intern returns the pooled instance of the decoded text.
        logPrefix = new String(chars).intern();

        // JSON mapper used to parse requests
        mapper = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }
}

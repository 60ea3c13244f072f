/*
 * Checks the push SDK's message classes against protobuf wire bytes written by CodedOutputStream.
 * Encoded bodies must match hand-written references, an Options message carrying several bodies
 * must parse back field for field, and hand-written replies must land in the expected fields.
 * Concatenated encodings must merge the way absorb calls do, truncated input must throw
 * InvalidProtocolBufferException, and ProtocolCodec's fixed-offset writes and buffer reads are
 * checked byte for byte. Every read of Options goes through parse, so all tests take the same
 * builder path.
 */
package cn.jpush.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.jpush.protocol.codec.ProtocolCodec;
import com.a.b.a.d;
import com.a.b.a.e;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The push SDK's protobuf-style messages and builders, through the stand-in runtime. */
@RunWith(RobolectricTestRunner.class)
public class ProtoMessagesTest {

    /**
     * Shared reader for all Options bytes in this class: a fresh builder takes d.a's wrapper of
     * the bytes and a null second argument, then buildPartial gives the message the assertions
     * read.
     */
    private static Options parse(byte[] bytes) {
        return ((OptionsBuilder) Options.newBuilder().b(d.a(bytes), null)).buildPartial();
    }

    /**
     * An Options with only its first field set, so its encoding holds that one body and nothing
     * else; the merge and truncation tests depend on this.
     */
    private static Options withFirst(MessageBuilder first) {
        return Options.newBuilder().setFirst(first.buildPartial()).buildPartial();
    }

    @Test
    public void requestBodiesEncodeTheirFields() throws IOException {
        // the bodies that UpdateRequest (type 3) and RegisterRequest (type 1) build
        Frame frame = Frame.newBuilder().setTimestamp(42L)
                .setPayload(Payload.newBuilder().setValue(ByteString.copyFromUtf8("hi")).build()).buildPartial();
        Message reg = Message.newBuilder().setCount(3).setName(ByteString.copyFromUtf8("tags")).setExtra(ByteString.copyFromUtf8("123")).buildPartial();

        // Reference bytes for frame: field 1 as int64 (0x08 0x2A for 42), then field 2 written by
        // hand as a length-delimited tag with length 4, because the nested payload is tag 0x12,
        // length 2 and the two bytes of "hi"; eight bytes in all.
        ByteArrayOutputStream ref = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(ref);
        out.writeInt64(1, 42L);
        out.writeTag(2, 2);
        out.writeRawVarint32(4);
        out.writeBytes(2, ByteString.copyFromUtf8("hi"));
        out.flush();
        assertArrayEquals(ref.toByteArray(), e.a(frame));

        // Resetting ref reuses the same stream: the flush above emptied out's buffer, so the next
        // bytes start at the beginning of ref.
        ref.reset();
        // Expected in field-number order 1, 3, 4 even though the builder set count first, and the
        // unset field 2 adds no bytes.
        out.writeBytes(1, ByteString.copyFromUtf8("tags"));
        out.writeInt32(3, 3);
        out.writeBytes(4, ByteString.copyFromUtf8("123"));
        out.flush();
        assertArrayEquals(ref.toByteArray(), e.a(reg));
    }

    @Test
    public void optionsRoundTripEachBodyUnderItsType() throws IOException {
        // Sets seven fields, including an empty TimeRecord, so the round trip covers nested
        // messages, nested payloads and a body that is present but has no content.
        Options sent = Options.newBuilder()
                .setFirst(Message.newBuilder().setCount(3).setName(ByteString.copyFromUtf8("tags")).setValue(ByteString.copyFromUtf8("alias")).buildPartial())
                .setSecond(Token.newBuilder().setName(ByteString.copyFromUtf8("topic")).buildPartial())
                .setThird(Frame.newBuilder().setTimestamp(42L)
                        .setPayload(Payload.newBuilder().setValue(ByteString.copyFromUtf8("hi")).build()).buildPartial())
                .setFourth(Packet.newBuilder().setTimestamp(7L)
                        .setPayload(Payload.newBuilder().setName(ByteString.copyFromUtf8("tag")).build()).buildPartial())
                .setTwentyFirst(TotalRecord.newBuilder().setBytesSent(9L).build())
                .setTwentyThird(CounterRecord.newBuilder().setStartTime(11L).build())
                .setTwentyFifth(TimeRecord.newBuilder().build())
                .buildPartial();

        Options got = parse(e.a(sent));

        // Equal bit fields mean the same fields came back as present, including twentyFifth, which
        // has no content to compare.
        assertEquals(sent.bitField, got.bitField);
        assertEquals(3, got.first.count);
        assertEquals("tags", got.first.name.toStringUtf8());
        assertEquals("alias", got.first.value.toStringUtf8());
        assertEquals("topic", got.second.name.toStringUtf8());
        assertEquals(42L, got.third.timestamp);
        assertEquals("hi", got.third.payload.value.toStringUtf8());
        assertEquals(7L, got.fourth.timestamp);
        assertEquals("tag", got.fourth.payload.name.toStringUtf8());
        assertEquals(9L, got.twentyFirst.bytesSent);
        assertEquals(11L, got.twentyThird.startTime);
    }

    @Test
    public void serverReplyHeaderAndAckAreRead() throws IOException {
        ByteArrayOutputStream ref = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(ref);
        // A header with one field of each kind the reply header reads: two int32 fields, an int64
        // and a bytes field.
        out.writeInt32(1, 13);
        out.writeInt32(2, 1);
        out.writeInt64(3, 99L);
        out.writeBytes(4, ByteString.copyFromUtf8("key"));
        out.flush();
        ReportData header = ((ReportDataBuilder) ReportData.newBuilder().b(d.a(ref.toByteArray()), null)).build();
        assertEquals(13, header.count);
        assertEquals(1, header.level);
        assertEquals(99L, header.timestamp);
        assertEquals("key", header.payload.toStringUtf8());

        ref.reset();
        // A reply body under field 20 of Options with length 6: level 2 takes two bytes (0x08
        // 0x02) and the "ok" bytes field takes four; the test expects it in the field named
        // nineteenth.
        out.writeTag(20, 2);
        out.writeRawVarint32(6);
        out.writeInt32(1, 2);
        out.writeBytes(2, ByteString.copyFromUtf8("ok"));
        out.flush();
        Options reply = parse(ref.toByteArray());
        assertEquals(2, reply.nineteenth.level);
        assertEquals("ok", reply.nineteenth.payload.toStringUtf8());
    }

    @Test
    public void aRepeatedFieldMergesIntoTheFirst() throws IOException {
        // a sets only name and b sets only value and count, so a correct merge keeps all three;
        // replacing instead of merging would lose name.
        Options a = withFirst(Message.newBuilder().setName(ByteString.copyFromUtf8("a")));
        Options b = withFirst(Message.newBuilder().setValue(ByteString.copyFromUtf8("b")).setCount(5));
        byte[] first = e.a(a);
        // copyOf pads with zeros to the combined length, and arraycopy then fills that tail with
        // b's bytes, giving a's encoding followed by b's.
        byte[] both = Arrays.copyOf(first, first.length + e.a(b).length);
        System.arraycopy(e.a(b), 0, both, first.length, e.a(b).length);

        // The parsed concatenation and the two absorb calls must agree: a body seen twice merges
        // into the first rather than replacing it.
        for (Options merged : new Options[] {parse(both), Options.newBuilder().absorb(a).absorb(b).buildPartial()}) {
            assertEquals("a", merged.first.name.toStringUtf8());
            assertEquals("b", merged.first.value.toStringUtf8());
            assertEquals(5, merged.first.count);
        }
    }

    @Test
    public void truncatedInputIsRejected() throws IOException {
        // Only first is set, and within it only name, so the encoding ends in the six name bytes;
        // dropping two of them leaves the declared length running past the end of the input.
        byte[] whole = e.a(withFirst(Message.newBuilder().setName(ByteString.copyFromUtf8("abcdef"))));
        try {
            parse(Arrays.copyOf(whole, whole.length - 2));
            fail("truncated input was accepted");
        } catch (Exception ex) {
            assertTrue(ex instanceof InvalidProtocolBufferException);
        }
    }

    @Test
    public void protocolCodecWritesAndReadsWithoutTheHiddenCharset() {
        // Seven bytes: writeInt puts 0x01020304 big-endian at offsets 1 to 4, writeString puts
        // "ab" at 5 and 6, and offset 0 stays zero.
        byte[] dest = new byte[7];
        ProtocolCodec.writeInt(dest, 0x01020304, 1);
        ProtocolCodec.writeString(dest, "ab", 5);
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 'a', 'b'}, dest);

        ByteBuffer buffer = ByteBuffer.wrap(dest);
        // readRemaining returns the bytes from the buffer's position to its end, here the two at
        // offsets 5 and 6.
        buffer.position(5);
        assertArrayEquals(new byte[] {'a', 'b'}, ProtocolCodec.readRemaining(buffer));
        // encodeString of null must give two zero bytes.
        assertArrayEquals(new byte[2], ProtocolCodec.encodeString(null));
        // the charset name is blanked: a text read gives null
        assertNull(ProtocolCodec.readShortString(ByteBuffer.wrap(new byte[] {0, 1, 'x'})));
    }
}

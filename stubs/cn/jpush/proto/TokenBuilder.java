package cn.jpush.proto;

import com.a.b.a.b;
import com.google.protobuf.ByteString;
import com.a.b.a.d;
import com.google.protobuf.ExtensionRegistryLite;
import com.a.b.a.i;
import com.a.b.a.l;

/** Stand-in for the push SDK's builder of Token: one byte-string field, name (field 1, bit 1). */
public final class TokenBuilder extends i {
    private int bits;
    private ByteString name = ByteString.EMPTY;

    TokenBuilder() {
    }

    // Reads wire tags until end of input (tag 0) or an unskippable field.
    private TokenBuilder mergeFrom(d input) {
        while (true) {
            int tag = input.a();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                bits |= 1;
                name = input.c();
            } else if (!input.b(tag)) {
                return this;
            }
        }
    }

    public final TokenBuilder mergeFrom(Token other) {
        if ((other.bits & 1) == 1) {
            setName(other.name);
        }
        return this;
    }

    public final TokenBuilder setName(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bits |= 1;
        name = value;
        return this;
    }

    public final Token buildPartial() {
        Token result = new Token('\0');
        result.name = name;
        result.bits = bits & 1;
        return result;
    }

    private TokenBuilder copyBuilder() {
        return new TokenBuilder().mergeFrom(buildPartial());
    }

    @Override
    public final b a(d input, ExtensionRegistryLite registry) {
        return mergeFrom(input);
    }

    @Override
    public final l b(d input, ExtensionRegistryLite registry) {
        return mergeFrom(input);
    }

    @Override
    public final i b() {
        return copyBuilder();
    }

    @Override
    public final b c() {
        return copyBuilder();
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}

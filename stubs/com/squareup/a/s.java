package com.squareup.a;

import okio.Buffer;

/**
 * OkHttp 2.7.5's HttpUrl under the name the app uses: only its percent-encoding of a string into a
 * buffer (package-private in the real class, so written here).
 */
public final class s {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static void a(a.c out, String input, int pos, int limit, String encodeSet,
                         boolean alreadyEncoded, boolean query, boolean asciiOnly) {
        Buffer buffer = out.buffer;
        int codePoint;
        for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
            codePoint = input.codePointAt(i);
            if (alreadyEncoded && (codePoint == '\t' || codePoint == '\n'
                    || codePoint == '\f' || codePoint == '\r')) {
                continue;
            }
            if (codePoint == '+' && query) {
                buffer.writeUtf8(alreadyEncoded ? "+" : "%2B");
            } else if (codePoint < 0x20 || codePoint == 0x7f || (codePoint >= 0x80 && asciiOnly)
                    || encodeSet.indexOf(codePoint) != -1 || (codePoint == '%' && !alreadyEncoded)) {
                Buffer utf8 = new Buffer().writeUtf8CodePoint(codePoint);
                while (!utf8.exhausted()) {
                    int b = utf8.readByte() & 0xff;
                    buffer.writeByte('%').writeByte(HEX[b >> 4]).writeByte(HEX[b & 0xf]);
                }
            } else {
                buffer.writeUtf8CodePoint(codePoint);
            }
        }
        out.sync();
    }
}

package com.squareup.a;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MultipartBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * OkHttp 2.7.5's MultipartBuilder under the name the app uses: boundary {@code f_2}, type
 * {@code g}, part headers {@code h} and part bodies {@code i}. {@code a_2} is the multipart body
 * built from them, made by the real MultipartBuilder.
 */
public final class v {

    public static final u e = u.a("multipart/form-data");

    public final a.f f_2 = new a.f(okio.ByteString.encodeUtf8(UUID.randomUUID().toString()));

    public u g = u.a("multipart/mixed");

    public final List<Headers> h = new ArrayList<>();

    public final List<z> i = new ArrayList<>();

    public v a(String name, String value) {
        return a(name, null, new z$1(null, new a.f(okio.ByteString.encodeUtf8(value))));
    }

    public v a(String name, String filename, z body) {
        StringBuilder disposition = quoted(new StringBuilder("form-data; name="), name);
        if (filename != null) {
            quoted(disposition.append("; filename="), filename);
        }
        h.add(Headers.of("Content-Disposition", disposition.toString()));
        i.add(body);
        return this;
    }

    private static StringBuilder quoted(StringBuilder target, String value) {
        return target.append('"').append(value.replace("\n", "%0A").replace("\r", "%0D")
                .replace("\"", "%22")).append('"');
    }

    public static final class a_2 extends z {

        public a_2(u type, a.f boundary, List<Headers> partHeaders, List<z> partBodies) {
            super(build(type, boundary, partHeaders, partBodies));
        }

        private static com.squareup.okhttp.RequestBody build(u type, a.f boundary,
                                                             List<Headers> partHeaders,
                                                             List<z> partBodies) {
            MultipartBuilder builder = new MultipartBuilder(boundary.byteString.utf8())
                    .type(type.mediaType);
            for (int n = 0; n < partBodies.size(); n++) {
                builder.addPart(partHeaders.get(n), partBodies.get(n).body);
            }
            return builder.build();
        }
    }
}

package com.alnotra.intellilamp.http;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Network interceptor of the shared client: logs each request body and response body (text as
 * text, anything else by its size) and passes both on unchanged.
 */
public class HttpBodyInterceptor implements Interceptor {

    private static final String TAG = "HttpBody";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() != null) {
            // The body is copied into its own buffer for logging, and the request passed to
            // proceed is unchanged.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.d(TAG, request.method() + " " + request.urlString() + " body: "
                    + describe(request.body().contentType(), buffer));
        }
        Response response = chain.proceed(request);
        // The whole body is buffered and a copy logged, so the caller still reads all of it.
        BufferedSource source = response.body().source();
        // Long.MAX_VALUE asks the source to read through to the end of the stream before anything
        // is logged.
        source.request(Long.MAX_VALUE);
        Log.d(TAG, response.code() + " " + request.urlString() + " body: "
                + describe(response.body().contentType(), source.buffer().clone()));
        return response;
    }

    private static String describe(MediaType type, Buffer body) {
        // Text, JSON and form bodies are logged as UTF-8. A null content type counts as binary.
        if (type != null && (type.type().equals("text") || type.subtype().contains("json")
                || type.subtype().contains("form-urlencoded"))) {
            // readUtf8 consumes the buffer, which is why callers hand in a copy or a throwaway
            // buffer.
            return body.readUtf8();
        }
        return body.size() + " bytes";
    }
}

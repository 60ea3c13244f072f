package com.squareup.a;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/** Adapter for OkHttp 2.7.5's Call: runs the real call and hands its outcome on as {@link aa}. */
public final class e {

    private final Call call;

    e(Call call) {
        this.call = call;
    }

    public void a(final f callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException ex) {
                callback.a(new y(request), ex);
            }

            @Override
            public void onResponse(Response response) {
                callback.a(new aa(response));
            }
        });
    }

    public aa a() throws IOException {
        return new aa(call.execute());
    }
}

/*
 * Turns OkHttp results into onSuccess and onError calls, which subclasses override. HttpUtils
 * calls onResponse or onFailure on OkHttp's worker thread, and these pack the data into a Message.
 * If the callback was created on a thread with a Looper, the Message goes through a Handler to
 * that thread; otherwise it is dispatched at once on the worker thread.
 */
package com.alnotra.intellilamp.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class ResponseCallback {
    private static final int MESSAGE_POST_RESULT = 0;

    private static final int MESSAGE_POST_FAILURE = 1;

    /**
     * Stays null when the constructing thread has no Looper, which makes delivery synchronous.
     */
    private Handler handler;

    public ResponseCallback() {

        if (Looper.myLooper() != null) {
            // The no-argument Handler binds to the current thread's Looper, which is why the null
            // check comes first.
            this.handler = new Handler() {
                public void handleMessage(Message msg) {
                    ResponseCallback.this.dispatchMessage(msg);
                }
            };
        }
    }

    /**
     * With a Handler the Message targets it; without one, a pooled Message is filled in by hand.
     */
    private Message createMessage(int what, Object message) {
        if (handler != null) {
            return handler.obtainMessage(what, message);
        } else {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = message;
            return msg;
        }
    }

    private void postMessage(Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        } else {
            dispatchMessage(message);
        }
    }

    protected final void dispatchMessage(Message msg) {
        switch (msg.what) {
            default: break;
            // The status code and headers are unpacked but never used; success depends only on the
            // body arriving.
            case MESSAGE_POST_RESULT:
                // Array layout is [status code, response headers, body string]; only the body
                // reaches onSuccess.
                Object[] response = (Object[]) msg.obj;
                int statusCode = (Integer) response[0];
                onSuccess((String) response[2]);
                break;

            case MESSAGE_POST_FAILURE:
                Object[] error = (Object[]) msg.obj;
                onError((IOException) error[0]);
                break;
        }
    }

    /**
     * A failure while reading the body is reported as onError with a null request.
     */
    protected final void onResponse(Response response)  {
        try {
            // The whole body is read into a String, using the content-type charset or UTF-8 when
            // none is given. An IOException here reaches onError.
            postMessage(createMessage(MESSAGE_POST_RESULT, new Object[]{
                    response.code(),
                    response.headers(),
                    response.body().string()
            }));
        } catch (IOException e) {
            e.printStackTrace();
            onFailure(null, e);
        }
    }

    protected final void onFailure(Request request, IOException t) {
        postMessage(createMessage(MESSAGE_POST_FAILURE, new Object[]{t, request}));
    }

    /**
     * The empty defaults let subclasses override only the outcome they care about.
     */
    public void onError(IOException ex) {
    }

    public void onSuccess(String resultJsonStr) {
    }
}

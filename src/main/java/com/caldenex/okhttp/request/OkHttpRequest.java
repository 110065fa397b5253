/*
 * Sends requests through one shared OkHttpClient and returns the results to a ResultCallback. A
 * Builder collects the URL, form fields and files, and get, post or upload turns them into a
 * request and passes it to send. send queues the call, turns a non-2xx reply or a parse error into
 * a failure, parses the body into the callback's response type, and posts either outcome to the
 * main thread through a Handler.
 */
package com.caldenex.okhttp.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.caldenex.okhttp.callback.ResultCallback;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

/** GET, form POST and multipart upload over OkHttp; the reply goes to a ResultCallback on the main thread. */
public class OkHttpRequest {

    /**
     * One client serves every request, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private OkHttpRequest() {
    }

    private static void send(final Request request, final ResultCallback callback) {
        // A handler on the main looper lets callbacks touch views; one is made per request, but
        // all post to the same thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request req, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(req, e);
                    }
                });
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(Response response) {
                Object result;
                try {
                    if (!response.isSuccessful()) {
                        // Non-2xx codes are thrown here so they take the same catch path as read
                        // and parse errors.
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body into memory once; the body cannot be read a
                    // second time.
                    String body = response.body().string();
                    Type type = callback.getResponseType();
                    // String callbacks get the raw body; any other type is parsed by Gson, and a
                    // body that is not valid JSON for it throws and becomes a failure.
                    result = type == String.class ? body : new Gson().fromJson(body, type);
                } catch (final Exception e) {
                    // Other exceptions, such as a Gson syntax error, are wrapped to fit
                    // onFailure's IOException parameter, which then posts onError on the main
                    // thread.
                    onFailure(request, e instanceof IOException ? (IOException) e : new IOException(e));
                    return;
                }
                // Copied to a final local so the anonymous Runnable can capture it.
                final Object value = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Goes through sendResponse rather than onResponse, so subclasses such as
                        // RequestCallBackWithUserInfo can check the reply first.
                        callback.sendResponse(request, value);
                    }
                });
            }
        });
    }

    public static class Builder {

        private String url;
        private Map<String, String> params;
        private Pair<String, File>[] files;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        @SafeVarargs
        public final Builder files(Pair<String, File>... files) {
            this.files = files;
            return this;
        }

        public void get(ResultCallback callback) {
            send(new Request.Builder().url(url).build(), callback);
        }

        public void post(ResultCallback callback) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // String.valueOf sends a null value as the word null.
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            send(new Request.Builder().url(url).post(form.build()).build(), callback);
        }

        public void upload(ResultCallback callback) {
            MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            for (Pair<String, File> file : files) {
                // Each file becomes a part with its field name, its own file name and the generic
                // octet-stream type.
                body.addFormDataPart(file.first, file.second.getName(), RequestBody.create(FILE_TYPE, file.second));
            }
            send(new Request.Builder().url(url).post(body.build()).build(), callback);
        }
    }
}

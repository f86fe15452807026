package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import callback.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the OkHttpUtils helper library, which no registry serves: a small working
 * replacement on OkHttp 3. get().url(..).id(..).build().execute(callback) runs the GET off the
 * main thread and delivers onBefore, then onResponse or onError, then onAfter, on the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;
        private int id;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder id(int id) {
            this.id = id;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).get().build(), id);
        }
    }

    public static class RequestCall {
        private final Request request;
        private final int id;

        RequestCall(Request request, int id) {
            this.request = request;
            this.id = id;
        }

        public <T> void execute(final Callback<T> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            // Here onBefore runs later, on the main looper. In the OkHttpUtils library,
            // RequestCall.execute calls onBefore at once on the calling thread before queueing the
            // request.
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                    CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            deliver(main, callback, call, e, null);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                if (!response.isSuccessful()) {
                                    throw new IOException("HTTP " + response.code() + " for " + request.url());
                                }
                                deliver(main, callback, call, null, callback.parseNetworkResponse(response, id));
                            } catch (Exception e) {
                                deliver(main, callback, call, e, null);
                            } finally {
                                response.close();
                            }
                        }
                    });
                }
            });
        }

        private <T> void deliver(Handler main, final Callback<T> callback, final Call call,
                                 final Exception error, final T result) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        callback.onError(call, error, id);
                    } else {
                        callback.onResponse(result, id);
                    }
                    callback.onAfter(id);
                }
            });
        }
    }
}

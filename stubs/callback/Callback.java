package callback;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the OkHttpUtils helper library's callback (see http.OkHttpUtils). Every method but
 * parseNetworkResponse runs on the main thread.
 */
public abstract class Callback<T> {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * Download progress, 0 to 100.
     */
    public void inProgress(float progress, long total, int id) {
    }

    /**
     * Runs on the request's thread and turns the body into the result.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    protected void postProgress(final float progress, final long total, final int id) {
        main.post(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}

package callback;

import okhttp3.Response;

/**
 * Stand-in for the OkHttpUtils helper library (see http.OkHttpUtils): hands the body as a String.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}

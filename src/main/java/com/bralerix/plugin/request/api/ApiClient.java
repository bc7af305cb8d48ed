/*
 * Builds one Retrofit service on first use and provides a callback base that splits a reply into
 * its body and a final step. getInstance and getService are synchronized, so concurrent callers
 * share a single client and service. The base URL comes from the context passed on the first
 * getService call and stays for the life of the process.
 */
package com.bralerix.plugin.request.api;

import android.content.Context;

import com.bralerix.plugin.R;
import com.bralerix.plugin.manager.App;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiClient instance;
    private ApiService service;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Callbacks run on the main thread, as on a device.
     */
    public synchronized ApiService getService(Context context) {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posts to App's main-thread handler, so App.onCreate must have run
                            // before any reply arrives.
                            App.getHandler().post(command);
                        }
                    })
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Hands on the body of a response; onFinish follows a response and a failure alike.
     */
    public abstract static class RequestCallback<T> implements Callback<T> {
        /**
         * Receives the parsed body; Retrofit gives null for an unsuccessful status, so
         * implementations must check it.
         */
        public abstract void onResponse(Response<T> response, T body);

        public void onFinish() {
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The body handler runs before onFinish, so state that onFinish clears is still set
            // while the body is handled; if the handler throws, onFinish is skipped.
            onResponse(response, response.body());
            onFinish();
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // A network or parse failure gets no body call, only onFinish.
            onFinish();
        }
    }
}

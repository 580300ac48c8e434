/*
 * The one Retrofit client of the app's back end, whose address is the base_url setting
 * (res/values/config.xml). Requests to the hosts of the backend_hosts setting go to that address.
 */
package com.dravator.basic.common.http;

import android.content.Context;

import com.dravator.basic.common.R;
import com.dravator.basic.common.utils.Utils;

import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitManager {
    private static RetrofitManager instance;

    public final Retrofit retrofit;

    /**
     * Runs only on the first getInstance call, when the resources are read through
     * Utils.getContext.
     */
    private RetrofitManager() {
        Context context = Utils.getContext();
        // HttpUrl.get throws IllegalArgumentException if base_url is not an http or https URL, so
        // getInstance fails.
        HttpUrl base = HttpUrl.get(context.getString(R.string.base_url));
        List<String> hosts = Arrays.asList(context.getResources().getStringArray(R.array.backend_hosts));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Exact string match of the request host against the backend_hosts entries.
                    if (hosts.contains(request.url().host())) {
                        // Only scheme, host and port change; path and query stay, so a listed
                        // host's request for /a?b=1 goes to the base address with /a?b=1.
                        HttpUrl url = request.url().newBuilder()
                                .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        request = request.newBuilder().url(url).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Gson converts bodies, and the RxJava2 adapter lets service methods return Observable and
        // the other RxJava 2 types.
        retrofit = new Retrofit.Builder()
                .baseUrl(base)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized keeps concurrent first calls from building two instances.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /** Download progress of a request. */
    public interface ProcessCallback {
    }

    public interface UploadProcessCallback {
        /**
         * Given currentSize out of totalSize, and done once the upload ends.
         */
        void onUploadProgress(long currentSize, long totalSize, boolean done);
    }
}

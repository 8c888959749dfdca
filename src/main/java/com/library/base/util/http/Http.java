package com.library.base.util.http;

import android.os.Handler;
import android.os.Looper;

import com.library.base.util.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's server and keeps the headers sent with every request.
 */
public class Http {

    /**
     * Server base address without a trailing slash; the system property xlabel.host overrides it.
     */
    public static String HOST = System.getProperty("xlabel.host", "http://203.0.113.10:10006");

    /**
     * Concurrent map, because addHeader can run on any thread while the interceptor reads it on
     * OkHttp's threads.
     */
    private static final Map<String, String> HEADERS = new ConcurrentHashMap<>();

    /**
     * One client shared by every service, so all of them share its connections and the header
     * interceptor.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                // Headers are read on each request, so a header added after createApi still
                // reaches services created earlier.
                Request.Builder builder = chain.request().newBuilder();
                for (Map.Entry<String, String> header : HEADERS.entrySet()) {
                    // header() replaces a header of the same name already on the request.
                    builder.header(header.getKey(), header.getValue());
                }
                return chain.proceed(builder.build());
            })
            .build();

    /**
     * Relative paths of the service resolve against HOST as it is at this call. Callbacks run on
     * the main thread, as Retrofit does on a device.
     */
    public static <T> T createApi(Class<T> service) {
        return createApi(HOST, service);
    }

    /**
     * Relative paths of the service resolve against the given base address (no trailing slash);
     * callbacks run on the main thread.
     */
    public static <T> T createApi(String host, Class<T> service) {
        // Retrofit needs a base URL that ends with "/", hence the slash appended to host.
        return new Retrofit.Builder()
                .baseUrl(host + "/")
                .client(CLIENT)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Sends the header with every later request; an empty value stops sending it.
     */
    public static void addHeader(String name, String value) {
        // Null counts as empty too. ConcurrentHashMap rejects null values, so this check also
        // keeps put from throwing.
        if (StringUtil.isEmpty(value)) {
            HEADERS.remove(name);
        } else {
            HEADERS.put(name, value);
        }
    }
}

package com.gallero.xlabel.config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the server's answer into success(result) when its code is 200, and into fail(code, msg)
 * otherwise. The code passed to fail is never null: an HTTP error gives the HTTP status, a network
 * failure gives "0". Codes are interned, so callers comparing them with == against literals such
 * as "10001" see equal codes as equal.
 */
public abstract class DefaultCallBack<T extends DefaultResult> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit gives a null body for a non-2xx HTTP status or an empty answer.
        T result = response.body();
        if (result == null) {
            // With no body, the HTTP status becomes the code, for example "500".
            fail(String.valueOf(response.code()).intern(), response.message());
        } else if (result.isOk()) {
            success(result);
        } else {
            fail(String.valueOf(result.getCode()).intern(), result.getMsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // "0" marks a call that got no answer at all, which sets it apart from HTTP and server
        // codes.
        fail("0", t.getMessage());
    }

    public abstract void success(T result);

    public abstract void fail(String code, String msg);
}

/*
 * Holds one Retrofit instance, shared by every service made through create.
 */
package com.cyralin.eastsports.commen.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络接口：各接口的注解写完整地址，返回JSON，可用Call（回调在主线程）或rx Observable
 */
public class ApiClient {
    /**
     * Built once when the class loads. The base URL is only a fallback, since the services shown
     * here annotate full addresses.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://api.example/")
            .callbackExecutor(new Executor() {
                @Override
                public void execute(Runnable command) {
                    // Each Call callback is posted to the main looper, so callbacks may touch
                    // views; a new Handler is made per callback.
                    new Handler(Looper.getMainLooper()).post(command);
                }
            })
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}

/*
 * Application subclass that sets up process-wide services in onCreate. It stores itself in a
 * static field, installs leak detection, routes Timber logs to Crashlytics, and builds the single
 * CensusApi client. The client stack is OkHttp with short timeouts, a lenient Jackson mapper, and
 * Retrofit with an RxJava adapter bound to the io scheduler. getInstance and getApi return null
 * until onCreate has run.
 */
package com.lorlavel.android.core;

import android.app.Application;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lorlavel.android.api.CensusApi;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PCUApplication extends Application {
    /**
     * Assigned in onCreate; Android creates one Application object per process, so this holds that
     * object.
     */
    private static PCUApplication instance;
    private CensusApi api;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LeakCanary.install(this);
        Timber.plant(new CrashReportingTree());
        final Crashlytics crash = new Crashlytics.Builder()
                .disabled(false)
                .build();

        Fabric.with(new Fabric.Builder(this)
                .kits(crash)
                .build());
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Level NONE makes the interceptor log nothing. Raising it to BODY would print full
        // requests and responses.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // The connect timeout is 3 seconds and the read timeout 10 seconds. A timed-out call
        // reaches the subscriber as an onError on the returned Observable.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new KotlinModule());
        mapper.configure(DeserializationFeature.UNWRAP_ROOT_VALUE, false);
        // Unknown JSON fields are ignored, so extra fields in Census responses don't fail
        // decoding. The KotlinModule lets Jackson build Kotlin model classes through their
        // constructors.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Retrofit restAdapter = new Retrofit.Builder()
                .client(client)
                .baseUrl(Constants.CENSUS_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .build();
        api = restAdapter.create(CensusApi.class);
    }

    public static PCUApplication getInstance() {
        return instance;
    }

    public CensusApi getApi() {
        return api;
    }

    /**
     * A tree which logs important information for crash reporting.
     */
    private static class CrashReportingTree extends Timber.Tree {
        @Override
        protected void log(int priority, String tag, String message, @Nullable Throwable t) {
            // Verbose and debug messages are dropped. Info and above go to the Crashlytics log,
            // and any attached throwable is also recorded as a non-fatal exception.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            CrashlyticsCore.getInstance().log(priority, tag, message);

            if (t != null) {
                CrashlyticsCore.getInstance().logException(t);
            }
        }
    }
}

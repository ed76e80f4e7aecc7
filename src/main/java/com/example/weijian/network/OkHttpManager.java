/*
 * Builds the single OkHttpClient shared by all network calls, once, in the static initializer;
 * WjApplication.context must be set before first use. Application interceptors run in the order
 * added, so the logger sees each request before the headers are added.
 */
package com.example.weijian.network;

import android.util.Log;

import com.example.weijian.Constants;
import com.example.weijian.WjApplication;
import com.example.weijian.utils.AppUtils;
import com.example.weijian.utils.Sputil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpManager {
  private static final String TAG = "OkHttp";

  private static final int API_TIMEOUT_S = 20;

  /**
   * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
   */
  private static final int CACHE_SIZE = 10 * 1024 * 1024;

  private static final int MAX_REQUESTS_PER_HOST = 7;

  private static final OkHttpClient okHttpClient;

  static {
    final File baseDir = new File(WjApplication.context.getCacheDir(), "HttpCache");
    final Cache cache = new Cache(baseDir, CACHE_SIZE);

    final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> Log.d(TAG, message));
    // BODY logs full payloads only when the OkHttp tag is loggable at DEBUG; otherwise BASIC logs
    // just request and response lines.
    interceptor.setLevel(Log.isLoggable(TAG, Log.DEBUG)
      ? HttpLoggingInterceptor.Level.BODY
      : HttpLoggingInterceptor.Level.BASIC);

    Dispatcher dispatcher = new Dispatcher();
    // Raises OkHttp's default of 5 concurrent requests per host to 7.
    dispatcher.setMaxRequestsPerHost(MAX_REQUESTS_PER_HOST);

    okHttpClient = new OkHttpClient.Builder()
      .connectTimeout(API_TIMEOUT_S, TimeUnit.SECONDS)
      .readTimeout(API_TIMEOUT_S, TimeUnit.SECONDS)
      .retryOnConnectionFailure(true)
      .dispatcher(dispatcher)
      .addInterceptor(interceptor)
      .addInterceptor(chain -> {
        Request request = chain.request();
        HttpUrl httpUrl = request.url().newBuilder().build();
        Request.Builder requestBuilder = request.newBuilder()
          .url(httpUrl)
          .method(request.method(), request.body());

        // The token is read from Sputil on every request, so a new login takes effect without
        // rebuilding the client; with no token the header is empty.
        requestBuilder.addHeader("apptype", "android")
          .addHeader("version", AppUtils.getAppVersionName())
          .addHeader("did", Constants.ANDROID_ID)
          .addHeader("sign", "243123")
          .addHeader("access-token", (String) Sputil.getInstance().getValue("token", ""));

        return chain.proceed(requestBuilder.build());
      })
      .cache(cache).build();
  }

  public static OkHttpClient getOkHttpClient() {
    return okHttpClient;
  }
}

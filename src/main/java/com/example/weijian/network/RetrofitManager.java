/*
 * Enum singleton holding the app's Retrofit instance; init must run before getRetrofit or
 * ApiHelper.init, and reads the base URL once with Gson conversion.
 */
package com.example.weijian.network;

import com.example.weijian.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public enum RetrofitManager {
  INSTANCE;

  private Retrofit retrofit;

  public Retrofit getRetrofit() {
    return retrofit;
  }

  public void init() {
    retrofit = new Retrofit.Builder()
      .client(OkHttpManager.getOkHttpClient())
      .addConverterFactory(GsonConverterFactory.create())
      .baseUrl(Constants.getBaseUrl())
      .build();
  }

}

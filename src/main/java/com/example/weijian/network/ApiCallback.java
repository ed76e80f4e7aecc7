package com.example.weijian.network;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a server envelope into onSuccess or onFailure; a null body or a nonzero code both go to
 * onFailure with the server message or a fallback text.
 */
public abstract class ApiCallback<Data> implements Callback<ResponseData<Data>> {
  @Override
  public void onResponse(Call<ResponseData<Data>> call, Response<ResponseData<Data>> response) {
    if (response.body() != null && response.body().isSuccess()) {
      onSuccess(response.body().getData());
    } else {
      onFailure(response.body() == null ? "操作失败" : response.body().getMsg());
    }
  }

  public abstract void onSuccess(Data data);

  public abstract void onFailure(String error);

  /**
   * Network errors are logged and reach onFailure(String) with the fallback text, so callers get
   * an answer on transport failure too.
   */
  @Override
  public void onFailure(Call<ResponseData<Data>> call, Throwable t) {
    Log.e("response", t.getMessage());
    onFailure("操作失败");
  }

}

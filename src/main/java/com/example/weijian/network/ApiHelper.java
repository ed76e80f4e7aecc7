/*
 * Keeps the app's single LoginService proxy.
 */
package com.example.weijian.network;

public class ApiHelper {
  private static LoginService loginService;

  public static LoginService getLoginService() {
    return loginService;
  }

  /**
   * Call after RetrofitManager.INSTANCE.init(), otherwise getRetrofit() is null; until this runs
   * getLoginService returns null.
   */
  public static void init() {
    loginService = RetrofitManager.INSTANCE.getRetrofit()
      .create(LoginService.class);
  }
}

package com.example.weijian.model;

/**
 * Reply of the SMS-code login: the session token the app stores and the phone number that logged
 * in.
 */
public class CodeLoginModel {
  /**
   * A new instance holds "" in both fields, never null, until a setter stores something else.
   */
  private String token = "";
  private String phone = "";


  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }
}

package com.example.weijian.model;

/**
 * Reply of the one-key mobile login: the session token and the phone number it signed in.
 */
public class MobileLoginModel {
  /**
   * Same shape as CodeLoginModel; a new instance holds "" in both fields, never null.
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

/*
 * Holds one emergency contact's id and phone number; they default to 0 and "".
 */
package com.example.weijian.model;

/**
 * One emergency contact of the user.
 */
public class WarningFriendModel {
  private int id;
  private String phone = "";


  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }
}

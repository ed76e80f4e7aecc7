/*
 * Plain data holder for one place notice, set through its setters and read through its getters,
 * with no logic or shared state. Every string field starts as "", so a getter returns null only if
 * a setter was given null.
 */
package com.example.weijian.model;

/**
 * A place notice from placeNotice: a friend entered or left one of the user's reminder places.
 * behavior is "进入" or "离开"; id is the msgid delPlaceMsg takes.
 */
public class LocationChangeModel {
  /**
   * Stays 0 until set, so a notice that never had its id set cannot be told apart from one whose
   * id is 0.
   */
  private int id;
  private String phone = "";
  private String nickname = "";
  private String place = "";
  private String address = "";
  private String behavior = "";
  private String content = "";
  /**
   * Kept as the text it was given; nothing here parses or checks the time.
   */
  private String create_time = "";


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

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getPlace() {
    return place;
  }

  public void setPlace(String place) {
    this.place = place;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getBehavior() {
    return behavior;
  }

  public void setBehavior(String behavior) {
    this.behavior = behavior;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }
}

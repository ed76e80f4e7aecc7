package com.example.weijian.model;

/**
 * One friend from myfriend: nickname is the owner's remark when one is set, otherwise the friend's
 * own nickname. address, update_time, lat and lng are the friend's last reported position (empty
 * when the friend has never reported one).
 */
public class FriendListModel {
  private String phone = "";
  private String nickname = "";
  private String avatar = "";
  private String address = "";
  private String update_time = "";
  /**
   * lat and lng are text, so parse them before using them as coordinates. Check for "" first,
   * since a friend with no report leaves them empty.
   */
  private String lat = "";
  private String lng = "";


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

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getUpdate_time() {
    return update_time;
  }

  public void setUpdate_time(String update_time) {
    this.update_time = update_time;
  }

  public String getLat() {
    return lat;
  }

  public void setLat(String lat) {
    this.lat = lat;
  }

  public String getLng() {
    return lng;
  }

  public void setLng(String lng) {
    this.lng = lng;
  }
}

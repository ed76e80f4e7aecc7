package com.example.weijian.model;

/**
 * The signed-in user. Strings default to "" because screens call length() on them unchecked; is_vip
 * is 1 for a member, address and update_time are from the last location report.
 */
public class UserInfoModel {
  private String phone = "";
  private String nickname = "";
  private String avatar = "";
  /**
   * address and update_time stay "" until the user has reported a location.
   */
  private String address = "";
  private String update_time = "";
  /**
   * is_vip is an int flag: test it against 1, since a new instance holds 0.
   */
  private int is_vip;
  private String vip_deadline = "";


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

  public int getIs_vip() {
    return is_vip;
  }

  public void setIs_vip(int is_vip) {
    this.is_vip = is_vip;
  }

  public String getVip_deadline() {
    return vip_deadline;
  }

  public void setVip_deadline(String vip_deadline) {
    this.vip_deadline = vip_deadline;
  }
}

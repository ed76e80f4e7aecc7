/*
 * Plain data holder for one reminder place on a friend, filled through its setters and read
 * through its getters. It has no logic of its own, and each string defaults to "".
 */
package com.example.weijian.model;

/**
 * A reminder place set on a friend: lat and lng are strings because they go on as string extras;
 * distance is the radius in metres; status -1 means switched off.
 */
public class TipAddressModel {
  private int id;
  /**
   * The phone number of the friend this place watches, as opposed to the owner's number.
   */
  private String friend_phone = "";
  private String place = "";
  private String address = "";
  private String lat = "";
  private String lng = "";
  private String distance = "";
  /**
   * Kept as whatever text was given; nothing in this class limits its values.
   */
  private String behavior = "";
  /**
   * Defaults to 0, which is not -1, so a place whose status was never set counts as switched on.
   */
  private int status;


  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getFriend_phone() {
    return friend_phone;
  }

  public void setFriend_phone(String friend_phone) {
    this.friend_phone = friend_phone;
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

  public String getDistance() {
    return distance;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  public String getBehavior() {
    return behavior;
  }

  public void setBehavior(String behavior) {
    this.behavior = behavior;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}

package com.example.weijian.model;

/**
 * One reported position of a track: lat and lng as the app sent them, with the address and the time
 * of the report.
 */
public class TravelModel {
  /**
   * Strings keep the coordinates exactly as reported; a round trip through double can change the
   * printed digits.
   */
  private String lat = "";
  private String lng = "";
  private String address = "";
  private String create_time = "";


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

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }
}

package com.example.weijian.model;

/**
 * One coupon of the user from mycoupon: price is the amount taken off, deadline the last day of
 * use, status 0 unused, 1 used, 2 expired.
 */
public class CouponModel {
  private int id;
  private String title = "";
  private String price = "";
  /**
   * deadline is kept as the server's text; nothing here parses it.
   */
  private String deadline = "";
  /**
   * status defaults to 0, so a new instance reads as unused until a value is set.
   */
  private int status;


  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getDeadline() {
    return deadline;
  }

  public void setDeadline(String deadline) {
    this.deadline = deadline;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}

/*
 * Plain data holder for one membership plan; the prices and description are kept as text exactly
 * as they were given.
 */
package com.example.weijian.model;

/**
 * One membership plan from vipcard. choose is the list's own selection state, not sent by the
 * server.
 */
public class VipModel {
  private int id;
  private String title = "";
  /**
   * Both price_o and price_onsale stay strings, so any arithmetic on them needs parsing first.
   */
  private String price_o = "";
  private String price_onsale = "";
  private String desc = "";
  /**
   * Defaults to false, so no plan is selected until the list sets one.
   */
  private boolean choose;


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

  public String getPrice_o() {
    return price_o;
  }

  public void setPrice_o(String price_o) {
    this.price_o = price_o;
  }

  public String getPrice_onsale() {
    return price_onsale;
  }

  public void setPrice_onsale(String price_onsale) {
    this.price_onsale = price_onsale;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public boolean getChoose() {
    return choose;
  }

  public void setChoose(boolean choose) {
    this.choose = choose;
  }
}

package com.example.weijian.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pay parameters of a WeChat Pay order from WXPayOrder, as the WeChat SDK's PayReq takes them. The
 * JSON key "package" is a Java keyword, so its field is packageValue.
 */
public class WxPayModel {
  /**
   * There are no setters: Gson fills the fields directly by reflection.
   */
  private String appid = "";
  private String partnerid = "";
  private String prepayid = "";
  /**
   * Gson maps the JSON key "package" onto this field. Without the annotation the field would stay
   * "".
   */
  @SerializedName("package")
  private String packageValue = "";
  private String noncestr = "";
  private String timestamp = "";
  private String sign = "";


  public String getAppid() {
    return appid;
  }

  public String getPartnerid() {
    return partnerid;
  }

  public String getPrepayid() {
    return prepayid;
  }

  public String getPackageValue() {
    return packageValue;
  }

  public String getNoncestr() {
    return noncestr;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public String getSign() {
    return sign;
  }
}

package com.example.weijian.model;

/**
 * The server's current app version (a number such as "1.1") and where its apk is downloaded.
 */
public class VersionModel {
  /**
   * Text such as "1.1". A plain string compare puts "1.10" before "1.9", so split on the dots
   * before ranking versions.
   */
  private String version = "";
  private String apk_url = "";


  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getApk_url() {
    return apk_url;
  }

  public void setApk_url(String apk_url) {
    this.apk_url = apk_url;
  }
}

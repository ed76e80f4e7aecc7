/*
 * Plain data holder for one message, filled through its setters and read through its getters, with
 * no logic of its own. The int flags stand in for yes/no values, and the string fields start as ""
 * rather than null.
 */
package com.example.weijian.model;

/**
 * One message from message or systemMessage. type 1 is a friend request from phone (is_confirm 1
 * once agreed); other types are notices. is_read is 1 once read.
 */
public class MessageModel {
  private int id;
  /**
   * Compared as a number: 1 marks a friend request, and every other value is treated as a notice.
   */
  private int type;
  private String title = "";
  private String content = "";
  private String phone = "";
  private String nickname = "";
  /**
   * Defaults to 0, so a message whose flag is never set reads as unread.
   */
  private int is_read;
  /**
   * Also defaults to 0, so a friend request stays unconfirmed until this is set to 1.
   */
  private int is_confirm;
  private String create_time = "";


  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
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

  public int getIs_read() {
    return is_read;
  }

  public void setIs_read(int is_read) {
    this.is_read = is_read;
  }

  public int getIs_confirm() {
    return is_confirm;
  }

  public void setIs_confirm(int is_confirm) {
    this.is_confirm = is_confirm;
  }

  public String getCreate_time() {
    return create_time;
  }

  public void setCreate_time(String create_time) {
    this.create_time = create_time;
  }
}

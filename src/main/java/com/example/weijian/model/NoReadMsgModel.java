/*
 * Unread message counters returned by getNoReadNum, split by category plus a total. Gson's default
 * mapping matches JSON keys to the exact field names, underscores included, so renaming a field
 * silently leaves it at 0.
 */
package com.example.weijian.model;

public class NoReadMsgModel {
  /**
   * unread_count is kept as sent; nothing here checks it against the sum of the other counters.
   */
  private int unread_count;
  private int unread_friend;
  private int unread_system;
  private int unread_user_friend_count;
  private int unread_friend_request_count;


  public int getUnread_count() {
    return unread_count;
  }

  public void setUnread_count(int unread_count) {
    this.unread_count = unread_count;
  }

  public int getUnread_friend() {
    return unread_friend;
  }

  public void setUnread_friend(int unread_friend) {
    this.unread_friend = unread_friend;
  }

  public int getUnread_system() {
    return unread_system;
  }

  public void setUnread_system(int unread_system) {
    this.unread_system = unread_system;
  }

  public int getUnread_user_friend_count() {
    return unread_user_friend_count;
  }

  public void setUnread_user_friend_count(int unread_user_friend_count) {
    this.unread_user_friend_count = unread_user_friend_count;
  }

  public int getUnread_friend_request_count() {
    return unread_friend_request_count;
  }

  public void setUnread_friend_request_count(int unread_friend_request_count) {
    this.unread_friend_request_count = unread_friend_request_count;
  }
}

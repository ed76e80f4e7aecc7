package com.example.weijian.model;

/**
 * An EventBus event: action names what subscribers should do ("login", "exit", "getUserInfo", ...).
 */
public class EventBusModel {
  /**
   * Final: one event carries one action, so post a new object for another.
   */
  private final String action;

  public EventBusModel(String action) {
    this.action = action;
  }

  public String getAction() {
    return action;
  }
}

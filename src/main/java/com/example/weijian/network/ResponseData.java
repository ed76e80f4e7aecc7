/*
 * Envelope Gson fills from each response: code 0 marks success, message holds the server's text,
 * data the typed payload.
 */
package com.example.weijian.network;

public class ResponseData<T> {
  public static final int CODE_SUCCESS = 0;

  private int code;
  private String message;
  private T data;

  public boolean isSuccess() {
    return code == CODE_SUCCESS;
  }

  public T getData() {
    return data;
  }

  public String getMsg() {
    return message;
  }

  public int getCode() {
    return code;
  }
}

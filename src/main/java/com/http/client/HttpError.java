/*
 * Holds an error as either a plain message with code 0 or a numeric code with detail text.
 * toString prefers the detail over the message.
 */
package com.http.client;

public class HttpError {
  private int code;
  private String message;
  private String detail;

  public HttpError(String message) {
    this.message = message;
    this.code = 0;
    this.detail = null;
  }

  public HttpError(int code, String detail) {
    this.message = null;
    this.code = code;
    this.detail = detail;
  }

  public boolean hasErrorCode() {
    return code > 0;
  }

  @Override
  public String toString() {
    if (detail != null) {
      return detail;
    }

    return message;
  }
}

/*
 * Sends one HTTP request, built from a URL, a method, an optional body and ordered headers, and
 * reports the outcome through a ResponseCallback. Callers set the headers and body before run().
 * Each run() opens a fresh connection, so the same object can be submitted again; only the retries
 * count carries over between attempts. A network failure goes back through HttpClient's
 * retry(this), and getRetryDelay reads the count that run() has just raised.
 */
package com.http.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON request. run() sends the body with the headers and hands the parsed JSON answer to the
 * callback; a status outside 2xx becomes an HttpError with that code and the answer's text. When
 * no answer arrives at all, the request is handed back to HttpClient.retry, up to MAX_RETRIES
 * times, each wait a second longer than the one before.
 */
public class JsonRequest implements Runnable {

  /**
   * Allows up to three retries, so there are at most four attempts before the IOException reaches
   * the callback.
   */
  private static final int MAX_RETRIES = 3;
  /**
   * Used for both connecting and reading, so a single attempt can wait up to 20 s at each stage.
   */
  private static final int TIMEOUT_MS = 20000;

  private final URL url;
  private final String method;
  private final ResponseCallback callback;
  /**
   * Keeps insertion order, and adding the same header name twice keeps only the last value.
   */
  private final Map<String, String> headers = new LinkedHashMap<>();
  private String body;
  private int retries = 0;

  public JsonRequest(URL url, String method, ResponseCallback callback) {
    this.url = url;
    this.method = method;
    this.callback = callback;
  }

  public void addHeader(String name, String value) {
    headers.put(name, value);
  }

  public void setBody(String body) {
    this.body = body;
  }

  /**
   * Seconds to wait before the next attempt.
   */
  public int getRetryDelay() {
    // Returns zero before any failure. run() raises retries before calling retry, so the waits
    // come out as 1, 2 and 3 seconds.
    return retries;
  }

  @Override
  public void run() {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) url.openConnection();
      connection.setConnectTimeout(TIMEOUT_MS);
      connection.setReadTimeout(TIMEOUT_MS);
      connection.setRequestMethod(method);
      for (Map.Entry<String, String> header : headers.entrySet()) {
        connection.setRequestProperty(header.getKey(), header.getValue());
      }
      if (body != null) {
        // Must be set before getOutputStream is requested.
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
      }

      // A non-2xx answer is read from the error stream, which can be null; read turns a null
      // stream into "".
      int code = connection.getResponseCode();
      boolean success = code >= 200 && code < 300;
      String answer = read(success ? connection.getInputStream() : connection.getErrorStream());
      if (!success) {
        callback.onError(new HttpError(code, answer));
        return;
      }
      // An empty 2xx answer fails to parse and ends in onError. A JSONException thrown inside
      // onSuccess is also caught here, so the callback can then get onError as well.
      try {
        callback.onSuccess(new JSONObject(answer));
      } catch (JSONException e) {
        callback.onError(new HttpError(e.toString()));
      }
    } catch (IOException e) {
      if (retries < MAX_RETRIES) {
        retries++;
        HttpClient.getInstance().retry(this);
      } else {
        // Built from the exception text alone, with no status code.
        callback.onError(new HttpError(e.toString()));
      }
    } finally {
      // Runs on every path, including after this request is handed to retry; the next attempt
      // opens its own connection.
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /**
   * Drains the stream in 4 KB chunks and decodes the bytes as UTF-8, whatever charset the answer
   * declares.
   */
  private static String read(InputStream in) throws IOException {
    if (in == null) {
      return "";
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int count;
    while ((count = in.read(buffer)) != -1) {
      bytes.write(buffer, 0, count);
    }
    in.close();
    return bytes.toString("UTF-8");
  }
}

/*
 * Sends JSON bodies as POST requests, either on the caller's thread or on a shared cached thread
 * pool. It can also put a request back on that pool after the request's own retry delay.
 */
package com.http.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpClient {

  private static HttpClient instance = null;
  private ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
  private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

  private HttpClient() {

  }

  /**
   * Creates the shared instance on the first call. Every later call returns that same object, so
   * all callers share one pool and one scheduler.
   */
  public static HttpClient getInstance() {
    if (instance == null) {
      instance = new HttpClient();
    }
    return instance;
  }

  /**
   * A malformed URL is reported through callback.onError and nothing is sent. Otherwise the
   * request carries JSON content and accept headers, and it runs on the calling thread when async
   * is false.
   */
  private void send(String url, String body, boolean async, ResponseCallback callback) {
    URL urlObj = null;
    try {
      urlObj = new URL(url);
    } catch (MalformedURLException e) {
      callback.onError(new HttpError(e.toString()));
      return;
    }

    //create the request
    JsonRequest request = new JsonRequest(urlObj, "POST", callback);
    request.addHeader("Content-Type", "application/json");
    request.addHeader("Accept", "application/json");
    request.setBody(body);

    if (async) {
      threadPool.execute(request);
    } else {
      request.run();
    }
  }

  public void post(String url, JSONObject json, boolean async, ResponseCallback callback) {
    send(url, json.toString(), async, callback);
  }

  /**
   * Waits getRetryDelay() seconds on the single scheduler thread, then hands the same request
   * object to the pool. The scheduler thread only queues the request and never runs it.
   */
  public void retry(final JsonRequest request) {
    int delay = request.getRetryDelay();
    scheduler.schedule(new Runnable() {
      @Override
      public void run() {
        threadPool.execute(request);
      }
    }, delay, TimeUnit.SECONDS);
  }

}

/*
 * An OkHttp interceptor that logs the request URL, connection and headers, forwards the request,
 * then logs elapsed time, response headers and the full body. Reading the body consumes it, so a
 * new body is built from the string and returned in its place. bodyToString copies a request and
 * reads its body as UTF-8 text, returning "did not work" on IOException.
 */
package com.telleza.merchantapp.http.interceptors;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LogginInterceptors implements Interceptor {
	private static final String TAG = LogginInterceptors.class.getSimpleName();
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();

		long t1 = System.nanoTime();
		// For an application interceptor chain.connection() is null and prints as "null".
		String requestLog = String.format("Sending request %s on %s%n%s",
				request.url(), chain.connection(), request.headers());

		Log.d(TAG, "request = " + requestLog);
		Response response = chain.proceed(request);

		long t2 = System.nanoTime();
		// Nanoseconds are divided by 1e6 to give milliseconds: 12,500,000 ns prints as 12.5ms.
		String responseLog = String.format("Received response for %s in %.1fms%n%s",
				response.request().url(), (t2 - t1) / 1e6d, response.headers());
		Log.d(TAG, "response = " + responseLog);

		// Loads the whole body into memory, so large downloads are held in full.
		String bodyString = response.body().string();
		Log.d(TAG, "body string is = " + bodyString);
		// The body can be read only once, so the response is rebuilt around the read string.
		return response.newBuilder().body(ResponseBody.create(response.body().contentType(), bodyString)).build();
	}

	public static String bodyToString(final Request request){
		try {
			final Request copy = request.newBuilder().build();
			final Buffer buffer = new Buffer();
			// A request with no body, such as a GET, has a null body here, and that exception is
			// not caught.
			copy.body().writeTo(buffer);
			return buffer.readUtf8();
		} catch (final IOException e) {
			return "did not work";
		}
	}


}

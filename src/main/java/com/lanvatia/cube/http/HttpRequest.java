/*
 * Sends one HTTP request through HttpURLConnection, opened via HttpInstrumentation, and returns
 * the whole response body as a string. Callers set method, URL, params and connect timeout through
 * the setters before calling execute. Params supplies the request headers and the body fields,
 * which encodeParams joins into a form-style string. execute returns null whenever an IOException
 * escapes the request.
 */
package com.lanvatia.cube.http;

import android.util.Log;

import com.rennoria.sdk.agent.engine.external.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
	final static String TAG = "HttpClient";
	private HttpMethod method;
	private URL url;
	private RequestParams params;
	private HttpCallback callback;
	/**
	 * Passed unchanged to setConnectTimeout; it defaults to 0, which HttpURLConnection treats as
	 * no timeout.
	 */
	private int connectTimeout;

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public HttpCallback getCallback() {
		return callback;
	}

	public void setCallback(HttpCallback callback) {
		this.callback = callback;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}

	public RequestParams getParams() {
		return params;
	}

	public void setParams(RequestParams params) {
		this.params = params;
	}

	public String execute() {
		String result = null;
		HttpURLConnection connection = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) HttpInstrumentation
					.openConnection(url.openConnection());
			connection.setDoInput(true);
			// Output is enabled for every method whose string form is not "GET", and the body
			// write below is gated on this flag.
			connection.setDoOutput(!"GET".equals(method.toString()));
			connection.setRequestMethod(method.toString());
			if (params != null) {
				HashMap<String, String> headers = params.getHeaders();
				if (headers != null && !headers.isEmpty()) {
					for (Map.Entry<String, String> entry : headers.entrySet()) {
						connection.setRequestProperty(entry.getKey(),
								entry.getValue());
					}
				}
			}
			connection.setConnectTimeout(connectTimeout);
			connection.setReadTimeout(5000);// 设置读取超时为5秒
			// The body is written only when params has body entries and the method is not GET, and it
			// must be written before the response stream is read.
			String body = params != null ? encodeParams(params.getBodyParams()) : null;
			if (body != null && connection.getDoOutput()) {
				out = connection.getOutputStream();
				out.write(body.getBytes());
				out.flush();
			}
			try {
				// A failure here is only logged; getInputStream below connects implicitly if
				// needed, and an IOException it throws ends execute with a null result.
				connection.connect();
			} catch (IOException ce) {
				Log.e(TAG, "", ce);
			}
			InputStream in = connection.getInputStream();
			InputStreamReader isr = new InputStreamReader(in, "UTF8");
			BufferedReader bufferedReader = new BufferedReader(isr);

			String line;
			StringBuilder response = new StringBuilder();
			// readLine drops line terminators, so a multi-line response comes back with its lines
			// joined and no newlines.
			while ((line = bufferedReader.readLine()) != null)
				response.append(line);
			connection.disconnect();
			bufferedReader.close();
			isr.close();
			if (in != null)
				in.close();
			if (out != null)
				out.close();
			result = response.toString();
		} catch (IOException e) {
		} finally {
			// Runs on success and failure alike, so the connection is released and the output
			// stream closed even when an IOException left result null.
			if (connection != null)
				connection.disconnect();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	/**
	 * Joins entries as key=value pairs separated by & with no percent-encoding, in HashMap
	 * iteration order; for {a=1, b=2} it builds a=1&b=2& and then drops the trailing &. A null or
	 * empty map yields null, so execute sends no body.
	 */
	private String encodeParams(HashMap<String, String> parameters) {
		String encodedStr = null;
		if (parameters != null && !parameters.isEmpty()) {
			StringBuilder encodedParams = new StringBuilder();
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				encodedParams.append(entry.getKey());
				encodedParams.append("=");
				encodedParams.append(entry.getValue());
				encodedParams.append("&");
			}
			String temp = encodedParams.toString();
			encodedStr = temp.substring(0, temp.length() - 1);
		}
		return encodedStr;
	}

}

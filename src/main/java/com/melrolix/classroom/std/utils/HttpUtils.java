/*
 * Wraps one OkHttpClient for the app's synchronous and asynchronous HTTP calls. init must run
 * before any request: it builds the client with configured timeouts, a connection pool, the
 * optional cookie jar and an interceptor that sets a User-Agent from appName and appVersion.
 * setServerInfoStore must run before getHost or getBaseUrl. Helpers build GET, form, JSON, object
 * and multipart requests and pass them to doRequest. doRequest throws HttpException on failure and
 * queues a failure event with SupportUtils; the next successful call reports and clears the queued
 * events. executeRequestWithRetry repeats a call only after socket timeouts.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.melrolix.classroom.std.config.OEdConfig;
import com.melrolix.classroom.std.support.HttpExpEvent;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpException;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public class HttpUtils {
	public static final String TAG = "Oed-HttpUtils";
    public static final String UTF_8 = "UTF-8";
    public static final int HTTP_401_ERROR = 401;	//http权限错

	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");
	public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    private final HttpContext httpContext = new BasicHttpContext();
	private Context context;

    /**
     * In milliseconds; getFileContent also uses it as both its connect and read timeout.
     */
    private int timeoutConnection = 20000;

    private String host;
	private String baseUrl;
    private String accept = "application/json";
	/**
	 * Counts total attempts in executeRequestWithRetry, not extra ones, so 0 and 1 both mean a
	 * single attempt.
	 */
	private int maxRetryCount = 0;
    private ServerInfoStore serverInfoStore;

	private String appName;
    private String appVersion;

    // for okhttp
    OkHttpClient client;
	ClearableCookieJar cookieJar;

	public OkHttpClient getClient() {
		return client;
	}

	public void init(OEdConfig config, ClearableCookieJar cookieJar) {
		// Each property must exist and be an integer, otherwise Integer.parseInt throws and no
		// client is built; all three values are milliseconds.
		setTimeoutConnection(Integer.parseInt(config.getProperty("http-timeout-connection")));
        setMaxRetryCount(Integer.parseInt(config.getProperty("http-max-retry-count")));

        this.cookieJar = cookieJar;
        long timeout_soTimeout = Integer.parseInt(config.getProperty("http-timeout-socket"));

        // The pool keeps up to 10 idle connections alive for 2 minutes each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutConnection, TimeUnit.MILLISECONDS)
                .readTimeout(timeout_soTimeout, TimeUnit.MILLISECONDS)
				.writeTimeout(timeout_soTimeout, TimeUnit.MILLISECONDS)
				.connectionPool(new ConnectionPool(10, 2, TimeUnit.MINUTES))
                .addInterceptor(chain -> {
                    // appName and appVersion are read per request, so setting them after init
                    // still takes effect, and unset values show as "null". header() replaces any
                    // User-Agent the caller set, and the method and body are copied unchanged.
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                        .header("User-Agent", String.format("%s/%s", appName, appVersion))
                        .method(original.method(), original.body());

                    Request request = requestBuilder.build();
                    Response resp = chain.proceed(request);
                    // Failures are only logged here; the response is returned as is so doRequest
                    // decides what to throw.
                    if (!resp.isSuccessful()) {
						Log.e(TAG, "request to url: " + request.url() + " failed");
					}
                    return resp;
                });

		// Without a jar the client stores no cookies and clearCookieStore has nothing to clear.
		if (cookieJar != null) {
			builder.cookieJar(cookieJar);
		}

        client = builder.build();
    }

    public Request.Builder buildRequest(String url) {
	    return buildRequest(url, null);
    }

    /**
     * No method is set, so OkHttp sends GET unless the caller adds one; tag may be null.
     */
    public Request.Builder buildRequest(String url, Object tag) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .tag(tag);

        return builder;
    }

    public <T> Request.Builder buildRequestWithEntity(String url, T obj) throws Exception {
	    return buildRequestWithEntity(url, obj, null);
    }

    /**
     * Serialises obj to JSON with ConvertUtils' mapper and turns the request into a POST carrying
     * it.
     */
    public <T> Request.Builder buildRequestWithEntity(String url, T obj, Object tag) throws Exception {
	    Request.Builder builder = buildRequest(url, tag);
        String paramJson = ConvertUtils.newObjectMapper().writeValueAsString(obj);
        RequestBody body = RequestBody.create(JSON, paramJson);
        builder.post(body);
	    return builder;
    }

    public String doRequest(Request request) throws Exception {
		return doRequest(request, client);
	}

	/**
	 * Succeeds only on a 2xx status and returns the body as text, which also closes it. Every
	 * failure leaves as HttpException: a bad status keeps its message with the code, while I/O
	 * errors such as timeouts are wrapped so the original is in getCause(), which
	 * executeRequestWithRetry inspects.
	 */
	public String doRequest(Request request, OkHttpClient client) throws Exception {
		try {
			Response resp = client.newCall(request).execute();
			if (!resp.isSuccessful()) {
				// Closing the body before throwing releases the connection back to the pool.
				resp.body().close();
				throw new HttpException("Http error server response. status code: " + resp.code());
			}
			// Failure events queued by earlier calls are sent only once a request succeeds, and
			// the queue is emptied in the same step.
			List<HttpExpEvent> httpExpEventList = SupportUtils.getAndClearHttpExceptions();

			if (httpExpEventList != null && !httpExpEventList.isEmpty()) {
				SupportUtils.reportEvent(this, "pad_std_http_exceptions",  JsonUtils.toJson(httpExpEventList));
			}

			return resp.body().string();
		} catch (HttpException e) {
			// 上报性能
			String simplifiedUrl = request.url().toString().replace(getHost(), ""); //elimate server host
			if (!StringUtils.isNullOrWhiteSpaces(simplifiedUrl) && !simplifiedUrl.contains("/support/event")) {
				HttpExpEvent event = new HttpExpEvent();
				event.setTimestamp(new Timestamp(System.currentTimeMillis()));
				event.setMethod(request.method());
				event.setUrl(simplifiedUrl);
				event.setException(e.getMessage());
				SupportUtils.addNewHttpException(event);
			}
			throw e;
		} catch (Exception e) {
			String simplifiedUrl = request.url().toString().replace(getHost(), ""); //elimate server host
			Log.i(TAG, "network exception, simplified url: " + simplifiedUrl);
			// Same event recording as for a bad status, then the exception is kept as the cause of
			// a new HttpException.
			if (!StringUtils.isNullOrWhiteSpaces(simplifiedUrl) && !simplifiedUrl.contains("/support/event")) {
				// 上报性能
				HttpExpEvent event = new HttpExpEvent();
				event.setTimestamp(new Timestamp(System.currentTimeMillis()));
				event.setMethod(request.method());
				event.setUrl(simplifiedUrl);
				event.setException(e.getMessage());
				SupportUtils.addNewHttpException(event);
			}
			throw new HttpException("network error. ", e);
		}
	}

    /**
     * Returns the Call so the caller can cancel it; results and errors reach only cb, and none of
     * doRequest's event recording happens on this path.
     */
    public Call doRequestAsync(Request request, Callback cb) {
        Call call = client.newCall(request);
        call.enqueue(cb);
        return call;
    }

    public Call doGetAsync(String url, Object tag, Callback cb) {
        Request request = buildRequest(url, tag).build();
        return doRequestAsync(request, cb);
    }

    public <T> Call doPostAsync(String url, T obj, Object tag, Callback cb) throws Exception {
        Request request = buildRequestWithEntity(url, obj, tag).build();
        return doRequestAsync(request, cb);
    }

	/**
	 * Clear Cookie
	 */
	public void clearCookieStore() {
		if (cookieJar != null) {
				cookieJar.clear();
		}
	}

	/**
	 * URLEncode格式
	 * @param url
	 * @param params
	 * @return
	 */
	public String formatUrlEncoded(String url, Map<String, Object> params) {
		// Adds "?" or "&" as needed, appends key=value& for each non-null value with the value
		// URL-encoded but the key as given, then drops the last character. "a/b" with {x: "1 2"}
		// gives "a/b?x=1+2"; "a/b?k=v" with {x: 1} gives "a/b?k=v&x=1"; with no params both "a/b"
		// and "a/b?" come back as "a/b".
		StringBuilder mUrl = new StringBuilder(url);

		if(mUrl.indexOf("?") < 0)
			mUrl.append("?");
		else if (mUrl.charAt(mUrl.length() - 1) != '?' && mUrl.charAt(mUrl.length() - 1) != '&')
			mUrl.append("&");

		if(params != null && params.size() > 0) {
			for (String key: params.keySet()) {
				if (params.get(key)!=null) {
				     mUrl.append(key).append("=")
				         .append(URLEncoder.encode(String.valueOf(params.get(key)))).append("&");

				}
			}
		}

		String newUrl = mUrl.toString().substring(0, mUrl.length() - 1);

		return newUrl;
	}

	/**
	 * 获取远程文件内容
	 * @param urlString
	 * @return
	 */
	public String getFileContent(String urlString) {
		// Uses HttpURLConnection rather than the OkHttp client, so no User-Agent interceptor or
		// cookie jar applies. Each line gets "\n" whatever the server used. On a malformed URL, an
		// I/O error or an error status, which makes getInputStream throw, the error is logged and
		// whatever was read, often "", is returned.
		StringBuffer sb = new StringBuffer();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(timeoutConnection);
			conn.setReadTimeout(timeoutConnection);
			InputStream input = conn.getInputStream();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(input, UTF_8))) {
				String line;
				while ((line = in.readLine()) != null) {
					sb.append(line).append("\n");
				}
			}
		} catch (MalformedURLException e) {
			Log.e("getFileContent error", String.valueOf(e.getMessage()));
		} catch (IOException e) {
			Log.e("getFileContent error", String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return sb.toString();
	}

	public String formatUrl(String url, Map<String, Object> params) {
		// Same layout as formatUrlEncoded, but values are not encoded and a null value appears as
		// the text "null": "a/b" with {x: null} gives "a/b?x=null".
		StringBuilder mUrl = new StringBuilder(url);

		if (mUrl.indexOf("?") < 0)
			mUrl.append("?");
		else if (mUrl.charAt(mUrl.length() - 1) != '?' && mUrl.charAt(mUrl.length() - 1) != '&')
			mUrl.append("&");

		if(params!=null && params.size()>0){
			for(String key:params.keySet()){
				mUrl.append(key).append("=").append(String.valueOf(params.get(key))).append("&");
			}
		}

		String newUrl = mUrl.toString().substring(0, mUrl.length()-1);

		return newUrl;
	}

	/**
	 * The only request helper here that retries; the JSON body is mapped onto classOfT.
	 */
	public <T> T httpGetForType(String url, Class<T> classOfT) throws Exception {
		Request.Builder builder = buildRequest(url);
		String resp = executeRequestWithRetry(builder);
		return JsonUtils.fromJson(resp, classOfT);
	}

	/**
	 * HTTP GET方式
	 * @param url
	 * @return The result String
	 */
	public String httpGetForString(String url) throws Exception {
		Request request = buildRequest(url).build();
		return doRequest(request);
	}

	/**
	 * HTTP GET方式
	 * @param url
	 * @return The result String
	 */
	public String httpGetForStringWithSpecTimeout(String url, int timeout) throws Exception {
		Request request = buildRequest(url).build();
		// timeout is in seconds here, unlike the millisecond values from init; the derived client
		// shares the main one's interceptor, cookie jar and connection pool.
		OkHttpClient client = getClient().newBuilder()
				.connectTimeout(timeout, TimeUnit.SECONDS)
				.readTimeout(timeout, TimeUnit.SECONDS)
				.writeTimeout(timeout, TimeUnit.SECONDS)
				.build();
		return doRequest(request, client);
	}

    public String sendHeartBeat(String url, Map<String, Object> paramsMap) throws Exception {
        return httpPostForString(url, paramsMap);
    }

	/**
	 * Sends a form-encoded POST; a null value is sent as "null", and a null or empty map posts an
	 * empty form.
	 */
	public String httpPostForString(String url, Map<String, Object> paramsMap) throws Exception {
		Request.Builder builder = buildRequest(url);

		FormBody.Builder bodyBuilder = new FormBody.Builder();
		if(paramsMap!=null && !paramsMap.isEmpty()){
			for(String key : paramsMap.keySet()){
				bodyBuilder.add(key, String.valueOf(paramsMap.get(key)));
			}
		}
		Request req = builder.post(bodyBuilder.build()).build();

		return doRequest(req);
	}

	/**
	 * HTTP POST 方式
	 * @param url
	 * @param params
	 * @return
	 */
	public String httpPostWithJson(String url, Map<String, Object> params) throws Exception {
		// The whole JSON body is logged at info level before sending.
		JSONObject holder = new JSONObject(params);
		String jsStr = holder.toString();

		Log.i(TAG, jsStr);

		Request.Builder builder = buildRequest(url);
		RequestBody body = RequestBody.create(HttpUtils.JSON, jsStr);
		builder.post(body);
		return doRequest(builder.build());
	}

	/**
	 * HTTP POST 方式, 通过一个model类
	 * @param url
	 * @param param: 参数对象
	 */
	public String httpPostWithObject(String url, Object param) throws Exception {
		Log.i(TAG, "post with object..");

		Request.Builder builder = buildRequestWithEntity(url, param);

		return doRequest(builder.build());
	}

    public String httpPostWithBitmap(String url, Bitmap bitmap) throws Exception {
        Log.i(TAG, "post with bitmap..");
        Request.Builder builder = buildRequest(url);

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        // Compressed as JPEG at quality 60 and posted as multipart field upfile under the fixed
        // file name shown, typed image/jpeg.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outStream);
        final byte[] byteArray = outStream.toByteArray();

        RequestBody requestBody = new MultipartBody.Builder()
			.setType(MultipartBody.FORM)
            .addFormDataPart("upfile", "board_content_comment.png",
                        RequestBody.create(MEDIA_TYPE_JPEG, byteArray))
            .build();

        builder.post(requestBody);

        return doRequest(builder.build());
    }

    /**
     * 获取上下文
     * @return
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

	/**
	 * 获取serverhost
	 * @return
	 */
	public String getHost() {
		// Throws NullPointerException until setServerInfoStore has run; doRequest calls this
		// whenever a request fails.
		return serverInfoStore.getEffectiveHostname();
	}

	/**
	 * 获取baseurl
	 * @return
	 */
	public String getBaseUrl() {
		return serverInfoStore.getEffectiveBaseUrl();
	}

	public String getAccept() {
		return accept;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

    public void setTimeoutConnection(int timeoutConnection) {this.timeoutConnection = timeoutConnection;}
    public void setMaxRetryCount(int maxRetryCount) { this.maxRetryCount = maxRetryCount; }

	protected String executeRequestWithRetry(Request.Builder builder) throws Exception {
		// retries counts attempts already made. With maxRetryCount 3, a socket timeout on attempts
		// one and two loops again and a third timeout is rethrown; any other HttpException is
		// rethrown at once. The builder is rebuilt for each attempt.
		int retries = 0;

		while(true){
			try {
				if(retries > 0)
					Log.w("oed.std", "retry to sending request...");
                retries++;

                return doRequest(builder.build());
			} catch (HttpException ex) {
				if (!(ex.getCause() instanceof SocketTimeoutException) || retries >= maxRetryCount) {
					throw ex;
				}

				if(retries < maxRetryCount)
					continue;

				return null;
			}
		}
	}

    public ServerInfoStore getServerInfoStore() {
        return serverInfoStore;
    }

    public void setServerInfoStore(ServerInfoStore serverInfoStore) {
        this.serverInfoStore = serverInfoStore;
    }

    public void setAppName(String name) {
		appName = name;
	}

	public void setAppVersion(String ver) {
		appVersion = ver;
	}
}

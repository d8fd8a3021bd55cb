/*
 * Builds and sends one HTTP request at a time: callers queue name/value pairs with addParam, call
 * an execute overload, then read the body through getResponse. execute adds the tocken and lang
 * pairs and turns the list into a URL-encoded string with getParamsAsString. It then either posts
 * that string as a form body or appends it to the URL, opening the connection through
 * createConnection. The whole body is collected into the response field, and getResponse returns
 * it only after the JSON passes HelperUtil.checkJsonForError.
 */
package mobile.easypark.http;

import android.util.Pair;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.logging.Logger;

public class HttpClient {

	/**
	 * Name/value pairs in insertion order. Duplicates are kept, and each one is sent.
	 */
	private List<Pair<String, String>> params;
	private List<Pair<String, String>> headers;
	private String url;
	private final String ENCODING = "UTF-8";
	private String message;
	private int responseCode;
	private String response;
	/**
	 * Both timeouts are in milliseconds and are applied to every connection that createConnection
	 * opens.
	 */
	private int connectionTimeOut = 60000;
	private int readTimeout = 60000;

	public HttpClient(String url) {
		this.url = url;
		params = new ArrayList<Pair<String, String>>();
		headers = new ArrayList<Pair<String, String>>();
	}

	public void addParam(String name, String value) {
		params.add(new Pair<String, String>(name, value));
	}

	public void addParam(InputData.Arguments arg, String value) {
		params.add(new Pair<String, String>(arg.toString(), value));
	}

	/**
	 * Returns "" when there are no pairs; otherwise returns '?' followed by name=value pairs
	 * joined with '&'. Only the values are URL-encoded as UTF-8; names go in verbatim. Example:
	 * pairs (a,"x y") and (b,"1") give "?a=x+y&b=1".
	 */
	public String getParamsAsString() throws UnsupportedEncodingException {
		String encodedParams = "";
		if (!params.isEmpty())
			encodedParams += "?";
		else
			return encodedParams;
		for (Pair<String, String> entry : params) {
			String encodedName = entry.first.toString() + "="
					+ URLEncoder.encode(entry.second.toString(), ENCODING);
			// Right after the leading '?' the length is 1, so the first pair gets no '&' and every
			// later pair does.
			if (encodedParams.length() > 1) {
				encodedName = "&" + encodedName;
				encodedParams += encodedName;
			} else
				encodedParams += encodedName;
		}
		return encodedParams;
	}

	public void execute() throws UnsupportedEncodingException,
			IllegalStateException, IOException {
		execute(HttpRequestMethod.GET);
	}

	public void execute(HttpRequestMethod method) throws IOException,
			UnsupportedEncodingException, IllegalStateException {
		execute(method, false);
	}

	/**
	 * Appends to params before sending. A second call on the same client therefore finds the
	 * earlier tocken pair and adds a second lang pair. If connecting or reading throws, the
	 * exception propagates and response keeps its previous value.
	 */
	public void execute(HttpRequestMethod method, boolean withoutTocken) throws IOException,
			UnsupportedEncodingException, IllegalStateException {
		StringBuilder sbResp = new StringBuilder();
		HttpURLConnection connection = null;
		
		try {
			// logging request time
			long startTime = System.currentTimeMillis();
			
			// adding tocken and lang parameter
			boolean hasTocken = false;
			for (Pair<String, String> entry : params) {
				if ("tocken".equals(entry.first)) {
					hasTocken = true;
				}
			}
			// tocken is set to client unless the caller already added a tocken pair or
			// withoutTocken is true.
			if (!hasTocken && !withoutTocken) {
				addParam("tocken", "client");
			}
			addParam("lang", "en");
			// building parameters
			
			String parameters = getParamsAsString();

			URL urlObject;
			// if request method is POST
			if (method == HttpRequestMethod.POST) {
				urlObject = new URL(url);
				connection = createConnection(urlObject);
				connection.setRequestMethod(HttpRequestMethod.POST.toString());
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				connection.setRequestProperty("Content-Language", "en-US");
				connection.setDoOutput(true);
				// A chunk length of 0 lets HttpURLConnection pick its default chunk size, so no
				// Content-Length has to be known in advance.
				connection.setChunkedStreamingMode(0);
				OutputStreamWriter out = new OutputStreamWriter(
						connection.getOutputStream(), ENCODING);
				// removing first '?' in parameters
				out.write(parameters.substring(1));
				out.flush();
				out.close();
			} else {
				urlObject = new URL(url + parameters);
				connection = createConnection(urlObject);
			}
					
			// logging url without parameters
			Logger.error("REQUEST_URL", url);

			// getting response
			InputStreamReader is = new InputStreamReader(
					connection.getInputStream(), ENCODING);
			BufferedReader br = new BufferedReader(is);
			String line;
			while ((line = br.readLine()) != null) {
				sbResp.append(line);
			}
			br.close();
			is.close();
			long time = System.currentTimeMillis() - startTime;
			Logger.error("REQUEST_TIME", String.valueOf(time));

		} finally {
			// The disconnect runs on both success and failure, but the streams are closed only on
			// the success path.
			if (!HelperUtil.isNull(connection))
				connection.disconnect();
		}
		response = sbResp.toString();
	}

	public HttpURLConnection createConnection(URL urlObject) throws IOException {
		HttpURLConnection retHttpURLConnection = null;
		// Setting stub.server (e.g. http://127.0.0.1:8099): https://host/path goes to <stub.server>/host/path.
		if (System.getProperty("stub.server") != null)
			urlObject = new URL(System.getProperty("stub.server") + "/" + urlObject.getHost() + urlObject.getFile());
		// Disables HTTP keep-alive for the whole process, since this is a system property.
		System.setProperty("http.keepAlive", "false");
		// Both branches yield an HttpURLConnection; the HTTPS cast only checks the type that
		// openConnection returned.
		if (urlObject.getProtocol().toLowerCase().equals("https")) {
			HttpsURLConnection urlConnection = (HttpsURLConnection) urlObject
					.openConnection();
			retHttpURLConnection = urlConnection;
		} else {
			retHttpURLConnection = (HttpURLConnection) urlObject
					.openConnection();
		}
		retHttpURLConnection.setReadTimeout(readTimeout);
		retHttpURLConnection.setConnectTimeout(connectionTimeOut);
		return retHttpURLConnection;
	}

	public List<Pair<String, String>> getParams() {
		return params;
	}

	public void setParams(List<Pair<String, String>> params) {
		this.params = params;
	}

	public List<Pair<String, String>> getHeaders() {
		return headers;
	}

	public void setHeaders(List<Pair<String, String>> headers) {
		this.headers = headers;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * Throws IllegalStateException when no body was read or the body is empty. The body must also
	 * parse as a JSON object before checkJsonForError can inspect it.
	 */
	public String getResponse() throws CoreException {
		if (response == null || response.length() == 0)
			throw new IllegalStateException("Http response is null or empty");
		HelperUtil.checkJsonForError(new JsonParser().parse(this.response)
				.getAsJsonObject());
		return response;
	}

}

/*
 * The two request methods HttpClient.execute switches on: POST or query string.
 */
package mobile.easypark.http;

public enum HttpRequestMethod {
	GET,
	POST;  
}

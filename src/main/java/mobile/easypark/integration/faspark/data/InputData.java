/*
 * Contract for request objects that write their fields into an HttpClient as parameters.
 */
package mobile.easypark.integration.faspark.data;

import mobile.easypark.http.HttpClient;

public interface InputData {
	public void toParameters(HttpClient http)throws NullPointerException;;
}

package mobile.easypark.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The query string every request of the app is built from. */
public class HttpClientTest {

	@Test
	public void queryEncodesTheValuesOnlyAndJoinsThePairs() throws Exception {
		HttpClient client = new HttpClient("https://host.example/path");
		assertEquals("", client.getParamsAsString());
		client.addParam("client.id", "7");
		client.addParam("name", "a b&c=d/é");
		assertEquals("?client.id=7&name=a+b%26c%3Dd%2F%C3%A9", client.getParamsAsString());
	}
}

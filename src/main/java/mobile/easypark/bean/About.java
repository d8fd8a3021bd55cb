package mobile.easypark.bean;

/**
 * The text the server returns in "data", shown as is.
 */
public class About {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}

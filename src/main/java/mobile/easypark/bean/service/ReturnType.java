package mobile.easypark.bean.service;

/**
 * Outcome of a service call. The description is held by the constant itself, so the last one set
 * is what every holder of that constant reads.
 */
public enum ReturnType {
	SUCCESS, FAIL;

	private String desc;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * SUCCESS for true, FAIL for false or null.
	 */
	public static ReturnType getReturnType(Boolean success) {
		return (success != null && success) ? SUCCESS : FAIL;
	}
}

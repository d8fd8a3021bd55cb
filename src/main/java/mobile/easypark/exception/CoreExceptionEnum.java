/*
 * Enum whose toString returns its stored string rather than the constant name, so
 * NO_NETWORK_LISTENER prints no_network_listener.
 */
package mobile.easypark.exception;

/**
 * CoreExceptionEnum
 * 
 */
public enum CoreExceptionEnum {
	NO_NETWORK_LISTENER("no_network_listener");

	private String value = null;

	private CoreExceptionEnum(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return this.value;
	}
}

/*
 * Per-client feature flags and a money format pattern; enableCCInfo starts false, the rest take
 * Java defaults.
 */
package mobile.easypark.bean;

public class ClientSettings {
	public boolean enableCCInfo = false;
	public boolean EnableParkingLot;
	public String moneyFormatRegExp;

}

/*
 * Collection of Pin items, plus a default id kept in DefaultLnpId.
 */
package mobile.easypark.bean;

public class PinsCollection extends OutputDataCollection<Pin> {
	public long DefaultLnpId;
}

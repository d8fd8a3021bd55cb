/*
 * Empty base class; ParkingOutput adds result fields.
 */
package mobile.easypark.integration.faspark.data;

public class OutputData {

	public OutputData() {
	}

}

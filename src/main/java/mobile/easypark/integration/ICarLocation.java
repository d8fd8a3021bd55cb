/*
 * Contract for reporting a car's position as a Point, failing with CoreException.
 */
package mobile.easypark.integration;

import mobile.easypark.bean.Point;
import mobile.easypark.exception.CoreException;

public interface ICarLocation {
	public Point getCarLocation() throws CoreException;
}

/*
 * Checks which 45-degree compass sector getDirectionByDegrees returns for headings from -180 to
 * 180. Each sector includes its lower edge. South covers both ends of that range, and NaN falls
 * back to north.
 */
package mobile.easypark.integration.faspark.data.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The compass sector reported with a parked or departed car. */
public class DirectionTest {

	@Test
	public void eachSectorHoldsItsLowerEdgeAndSouthSpansTheWrap() {
		// -22.5 is north's lower edge, just as 22.5 is north-east's.
		assertEquals(Direction.N, Direction.getDirectionByDegrees(-22.5));
		assertEquals(Direction.NE, Direction.getDirectionByDegrees(22.5));
		assertEquals(Direction.E, Direction.getDirectionByDegrees(67.5));
		// 157.4 is just below south's lower edge, 157.5.
		assertEquals(Direction.SE, Direction.getDirectionByDegrees(157.4));
		assertEquals(Direction.S, Direction.getDirectionByDegrees(180));
		// Both 180 and -180 give south.
		assertEquals(Direction.S, Direction.getDirectionByDegrees(-180));
		assertEquals(Direction.SW, Direction.getDirectionByDegrees(-157.5));
		assertEquals(Direction.W, Direction.getDirectionByDegrees(-112.5));
		// -22.6 falls just below north's edge, so it is north-west.
		assertEquals(Direction.NW, Direction.getDirectionByDegrees(-22.6));
		assertEquals(Direction.N, Direction.getDirectionByDegrees(Double.NaN));
	}
}

package mobile.easypark.integration.faspark.data.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The compass sector reported with a parked or departed car. */
public class DirectionTest {

	@Test
	public void eachSectorHoldsItsLowerEdgeAndSouthSpansTheWrap() {
		assertEquals(Direction.N, Direction.getDirectionByDegrees(-27.5));
		assertEquals(Direction.NE, Direction.getDirectionByDegrees(27.5));
		assertEquals(Direction.E, Direction.getDirectionByDegrees(72.5));
		assertEquals(Direction.SE, Direction.getDirectionByDegrees(162.4));
		assertEquals(Direction.S, Direction.getDirectionByDegrees(180));
		assertEquals(Direction.S, Direction.getDirectionByDegrees(-180));
		assertEquals(Direction.SW, Direction.getDirectionByDegrees(-162.5));
		assertEquals(Direction.W, Direction.getDirectionByDegrees(-117.5));
		assertEquals(Direction.NW, Direction.getDirectionByDegrees(-27.6));
		assertEquals(Direction.N, Direction.getDirectionByDegrees(Double.NaN));
	}
}

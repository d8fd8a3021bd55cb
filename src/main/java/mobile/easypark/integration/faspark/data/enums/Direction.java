package mobile.easypark.integration.faspark.data.enums;

public enum Direction {

	N(1,"N","North"),
	W(2,"W","West"),
	S(3,"S","South"),
	E(4,"E","East"),	
	NW(5,"NW","NorthWest"),
	SE(6,"SE","SouthEast"),
	SW(7,"SW","SouthWest"),
	NE(8,"NE","NorthEast");	
	
	private int   code;	
	private String value;	
	private String description;
 
	private Direction( int code, String value, String description ) 
	{
	  this.code = code;	  
	  this.value = value;	  
	  this.description = description;
	}	
	
	public String getValue() {
		return value;
	}
	
	// Maps an orientation in degrees (-180..180, 0 = north) to one of eight compass sectors
	public static Direction getDirectionByDegrees(double orientation)
	{
		// N is the fallback for any input no branch matches, such as NaN or a value outside
		// -180..180.
		Direction direction = Direction.N;
		
		// Each sector is bounded by a closed lower edge and an open upper edge, so a value on a
		// boundary such as 22.5 falls into the next sector clockwise (NE).
		if ( orientation >= -22.5  &&  orientation < 22.5 )
		{
			direction = Direction.N;
		}
		else if ( orientation >= 22.5  &&  orientation < 67.5)
		{
			direction = Direction.NE;
		}
		else if ( orientation >= 67.5  &&  orientation < 112.5)
		{
			direction = Direction.E;
		}
		else if ( orientation >= 112.5  &&  orientation < 157.5)
		{
			direction = Direction.SE;
		}
		else if ( (orientation >= 157.5  &&  orientation <= 180) || (orientation >= -180  &&  orientation < -157.5))
		{
			direction = Direction.S;
		}
		else if ( orientation >= -157.5  &&  orientation < -112.5)
		{
			direction = Direction.SW;
		}
		else if ( orientation >= -112.5  &&  orientation < -67.5)
		{
			direction = Direction.W;
		}
		else if ( orientation >= -67.5  &&  orientation < -22.5)
		{
			direction = Direction.NW;
		}
		
		return direction;
	}
}

package mobile.easypark.bean;

public enum EventType {
	NONE(0), HOURLY_EVENT(1), DAILY_EVENT(2);
	
	private int value;
	
	private EventType(int value) {		
		this.value = value;
	}
	
	public int getEvent() {
		return value;
	}
	
	/**
	 * Returns "d" for a daily event and "m" in all other cases.
	 * @return String
	 */
	public String GetEventSignature(){
		return (value == 2) ? "d" : "m";
	}
	
	/**
	 * Returns the number, e.g. "2" for DAILY_EVENT.
	 */
	@Override
	public String toString() {
		return value+"";
	}
	
	/**
	 * Only 1 and 2 map back. 0 (NONE) and any other value give null.
	 */
	public static EventType getType(int value){
		switch(value){
		case 1: return HOURLY_EVENT;
		case 2: return DAILY_EVENT; 
		default: return null;
		}
	}
}

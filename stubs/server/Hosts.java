// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: the hosts that the app calls.
package server;

/** The hosts that the app calls, as its services write them. */
public final class Hosts {
	public static final String MPK = "www.mobileparking.example";
	public static final String PSV = "www.parkingservice.example";
	public static final String CPB = "www.citypay-backend.example";
	public static final String PAPP = "www.parkingapp.example";
	public static final String PLT = "www.parking-platform.example";
	public static final String MOB = "api.mobility.example";
	public static final String MSV = "www.mobile-service.example";
	public static final String PK = "www.parking.example";
	public static final String MAPP = "api.mobileservice.example";
	public static final String PS = "www.parking-service.example";
	public static final String GOOGLE = "maps.googleapis.com";

	private Hosts() {
	}
}

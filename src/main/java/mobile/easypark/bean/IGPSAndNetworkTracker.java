/*
 * Callbacks for network and GPS location updates and for a GPS settings prompt.
 */
package mobile.easypark.bean;

public interface IGPSAndNetworkTracker {
	
	void locationChangedNetwork(double lat, double lng);
	void locationChangedGPS(double lat, double lng);
	void displayGPSSettingsDialog();
}

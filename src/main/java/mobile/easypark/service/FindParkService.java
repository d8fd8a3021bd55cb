/*
 * Fetches data from two remote services through CoreRest, each time packing the arguments into an
 * InputData and letting doService send them and map the reply onto a bean class.
 * collectParkingZoneGeoPoints asks the parking backend for the zone geo points around a centre
 * point for one operator. getDirectionsFromGoogleMaps asks the Google Directions endpoint for
 * routes between two points. The directions call reads its API key from the app's manifest
 * meta-data, so it needs a Context, while the parking call needs only the caller's token. Neither
 * method keeps state between calls.
 */
package mobile.easypark.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.Client;
import mobile.easypark.bean.GeoPointParkingZone;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.RoutesGoogleDirection;
import mobile.easypark.bean.TravelMode;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.logging.Logger;

public class FindParkService {

	public GeoPointParkingZone collectParkingZoneGeoPoints(
			Long operatorId, Point pointInCentre, String authToken, Client Client)
			throws InstantiationException, IllegalAccessException,
			UnsupportedEncodingException, IllegalStateException, IOException,
			CoreException {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".collectParkingZoneGeoPoints(...) START");

		// The reply is deserialised into GeoPointParkingZone, the class passed here, so pointing
		// this at another endpoint also means changing the response type.
		CoreRest<InputData, GeoPointParkingZone> coreRest = new CoreRest<InputData, GeoPointParkingZone>(
				"https://api.mobility.example/service/event/findParking",
				GeoPointParkingZone.class);

		// Coordinates are sent as their String.valueOf text, so a latitude of 52.5 goes out as
		// "52.5"; operatorId is passed as the Long itself.
		InputData inputData = new InputData()
				.addData(InputData.Arguments.OPERATOR_ID, operatorId)
				.addData(InputData.Arguments.LONGITUDE,
						String.valueOf(pointInCentre.getLongitude()))
				.addData(InputData.Arguments.LATITUDE,
						String.valueOf(pointInCentre.getLatitude()))
				.addData(InputData.Arguments.AUTH_TOKEN, authToken);
		// The client id is optional: with a null Client the request carries only operator,
		// position and token.
		if (Client != null) {
			inputData.addData(InputData.Arguments.CLIENT_ID,
					String.valueOf(Client.getIdClient()));
		}

		GeoPointParkingZone result = coreRest.doService(inputData);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".collectParkingZoneGeoPoints(...) END");

		return result;
	}

	public RoutesGoogleDirection getDirectionsFromGoogleMaps(final Context ctx,
			Point pointFrom, Point pointTo) throws InstantiationException,
			IllegalAccessException, UnsupportedEncodingException,
			IllegalStateException, IOException, CoreException,
			PackageManager.NameNotFoundException {
		// Defaults the travel mode to DRIVING; callers that want another mode use the
		// four-argument overload.
		return getDirectionsFromGoogleMaps(ctx, pointFrom, pointTo,
				TravelMode.DRIVING);
	}

	public RoutesGoogleDirection getDirectionsFromGoogleMaps(Context ctx, Point pointFrom, Point pointTo, TravelMode mode)
			throws InstantiationException, IllegalAccessException,
			UnsupportedEncodingException, IllegalStateException, IOException,
			CoreException, PackageManager.NameNotFoundException {
		
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getDirectionsFromGoogleMaps(...) START");

		PackageManager packageManager = ctx.getPackageManager();
		// GET_META_DATA is needed for metaData to be filled in; without that flag the bundle read
		// below is not populated.
		ApplicationInfo applicationInfo = packageManager
				.getApplicationInfo(ctx.getPackageName(),
						PackageManager.GET_META_DATA);

		// Holds the manifest meta-data, which Android leaves null when the manifest declares none,
		// so the API key entry must be present for the lookup below to work.
		Bundle bundle = applicationInfo.metaData;

		CoreRest<InputData, RoutesGoogleDirection> coreRest = new CoreRest<InputData, RoutesGoogleDirection>(
				"https://maps.googleapis.com/maps/api/directions/json",
				RoutesGoogleDirection.class);

		// The sensor flag is always sent as true, and origin and destination are the Points'
		// toString text.
		InputData inputData = new InputData()
				.addData(InputData.Arguments.ORIGIN, pointFrom.toString())
				.addData(InputData.Arguments.DESTINATION, pointTo.toString())
				.addData(InputData.Arguments.SENSOR, true)
				.addData(InputData.Arguments.MODE, mode.toString())
				.addData(InputData.Arguments.API_KEY, bundle.getString("com.google.android.geo.API_KEY"));

		RoutesGoogleDirection result = coreRest.doService(inputData);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getDirectionsFromGoogleMaps(...) END");

		return result;
	}
}

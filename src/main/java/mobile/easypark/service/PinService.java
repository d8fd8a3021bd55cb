/*
 * Fetches and removes a client's registered pins, each carrying an LPN, and maps the JSON reply
 * into a PinsCollection. getPins returns the raw response. parse reads that response either as a
 * bare array or as an object holding a "pins" array, and builds each entry through getPin and
 * getLPN. getPinByLPN searches the pins already held by the ClientApplication instead of calling
 * the server. The class keeps no fields, so the only shared state is what the ClientApplication
 * holds.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.Pin;
import mobile.easypark.bean.PinsCollection;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.parsers.IServiceParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinService implements IServiceParser<PinsCollection> {

	/**
	 * Get the pins
	 */
	public String getPins(ClientApplication app, String mobile)
			throws UnsupportedEncodingException, IllegalStateException,
			IOException, NullOrEmptyResponseException, JSONException,
			CoreException {
		long startTime = System.currentTimeMillis();

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".getPins(...) START");

		// The client id and auth token are sent only when a client is logged in; mobile and the
		// app's pins hash code are sent in every case.
		Client c = app.getLoggedClient();
		HttpClient client = new HttpClient(
				"https://www.parking.example/service/event/carNumbers");

		if (c != null) {
			client.addParam("client.id", String.valueOf(c.getIdClient()));
			client.addParam(InputData.Arguments.AUTH_TOKEN, c.AuthToken);
		}

		client.addParam("mobile", mobile);
		client.addParam("pinsHashCode", "" + app.getPinsHashCode());
		client.execute(HttpRequestMethod.GET);

		// The logged END line carries the elapsed time of the request in milliseconds.
		long endTime = System.currentTimeMillis();

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".getPins(...) END - " + (endTime - startTime));

		String response = client.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}

	public void removeLPN(Client c, int idPin, String password)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {
		long startTime = System.currentTimeMillis();

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".removeLPN(...) START");

		HttpClient client = new HttpClient(
				"https://www.parking.example/service/event/removeLpn");

		if (c != null) {
			client.addParam(InputData.Arguments.CLIENT_ID,
					String.valueOf(c.getIdClient()));
		}

		// An idPin of 0 is treated as no pin, and pin.id is then left out.
		if (idPin != 0) {
			client.addParam("pin.id", String.valueOf(idPin));
		}

		// The password is sent as passed in; no hashing happens here.
		client.addParam(InputData.Arguments.PASSWORD, password);

		client.execute(HttpRequestMethod.POST);

		long endTime = System.currentTimeMillis();

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".removeLPN(...) END - " + (endTime - startTime));

		String response = client.getResponse();

		// The response is only checked for being empty and is not read further, so any non-empty
		// reply ends the method normally.
		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

	}

	/**
	 * Parse the pins
	 */
	@Override
	public PinsCollection parse(String input) throws JSONException,
			CoreException {

		JSONObject jsonObject = new JSONObject();
		JSONArray children;

		// A reply starting with "[" is the pin array itself; jsonObject then stays empty, so
		// DefaultLnpId below falls to 0.
		if ((input.startsWith("[") && input.indexOf("[") == 0)) {
			children = new JSONArray(input);
		} else {
			jsonObject = new JSONObject(input);
			HelperUtil.CheckJsonForError(jsonObject);
			// When a "data" object exists, it replaces the top level, so "pins" and "defaultLnpId"
			// are read from inside it.
			if (jsonObject.has("data"))
				jsonObject = jsonObject.getJSONObject("data");
			children = jsonObject.getJSONArray("pins");
		}

		int len = children.length();

		// An empty pin list is reported as an error, not returned as an empty collection.
		if (len <= 0) {
			throw new CoreException("No Pins");
		}

		PinsCollection items = new PinsCollection();

		Pin p;

		for (int a = 0; a < len; a++) {

			p = PinService.getPin(children.getJSONObject(a));

			items.add(p);

		}

		if (jsonObject.has("defaultLnpId")) {
			items.DefaultLnpId = jsonObject.getLong("defaultLnpId");
		} else {
			items.DefaultLnpId = 0L;
		}

		return items;

	}

	/**
	 * Accepts both key spellings the replies use: "id" or "idPin", and "pinValue" or "value". If
	 * neither key is present, getInt or getString throws JSONException. The nested "lpn" object is
	 * required.
	 */
	public static Pin getPin(JSONObject jsonObject) throws JSONException {
		// PIN
		Pin p = new Pin();

		if (jsonObject.has("id")) {
			p.setId(jsonObject.getInt("id"));
		} else {
			p.setId(jsonObject.getInt("idPin"));
		}

		if (jsonObject.has("pinValue")) {
			p.setValue(jsonObject.getString("pinValue"));
		} else {
			p.setValue(jsonObject.getString("value"));
		}

		p.setLpn(PinService.getLPN(jsonObject.getJSONObject("lpn")));

		return p;

	}

	/**
	 * Same fallback scheme for the LPN: "id" or "idLPN", and "lpn" or "LPN", with a JSONException
	 * when both keys are absent.
	 */
	public static LPN getLPN(JSONObject jsonObject) throws JSONException {
		// LPN
		LPN l = new LPN();

		if (jsonObject.has("id")) {
			l.setId(jsonObject.getInt("id"));
		} else {
			l.setId(jsonObject.getInt("idLPN"));
		}

		if (jsonObject.has("lpn")) {
			l.setLpn(jsonObject.getString("lpn"));
		} else {
			l.setLpn(jsonObject.getString("LPN"));
		}

		return l;

	}

	/**
	 * Scans the pins held by the application and returns the first whose LPN id equals the given
	 * one, or null when none matches or the list is empty.
	 */
	public static Pin getPinByLPN(LPN l, ClientApplication app) {
		for (Pin currentPin : app.getPins()) {
			if (currentPin.getLpn().getId() == l.getId())
				return currentPin;
		}

		return null;

	}
}

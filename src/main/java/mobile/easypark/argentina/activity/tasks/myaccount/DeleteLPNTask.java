/*
 * Removes the pin tied to a car plate for the logged-in client on the server. It then fetches the
 * pin list again for the selected mobile number and stores it in the shared ClientApplication, and
 * then switches to MyCarsActivity. The password given to the constructor is passed unchanged to
 * the removal call.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.MyCarsActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.LPN;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PinService;

import org.json.JSONObject;

public class DeleteLPNTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>{

	/**
	 * Plate whose pin id is found with PinService.getPinByLPN against the ClientApplication data;
	 * that id is what the removal request sends.
	 */
	public LPN lpn;
	public String password;

	public DeleteLPNTask(DefaultBaseActivity a, LPN lpn, String password) {
		super(a);
		this.lpn = lpn;
		this.password = password;
	}

	@Override
	protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException,
			IllegalStateException, NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception, CoreException {
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

		PinService pinService = new PinService();
		ClientApplication ca = ContextInstance.getClientApplication();

		// The removal runs before the pins are fetched again, so the list fetched below reflects
		// the server after the delete.
		pinService.removeLPN(ca.getLoggedClient(), PinService.getPinByLPN(lpn, ca).getId(), password);

		// re-get the pins after removing it
		String pinResponse = pinService.getPins(ca, ca.getSelectedMobileNumber().getNumber());
		// The cached pins are replaced only when the data object carries a pins key; otherwise the
		// old list stays in ClientApplication. A response with no data object makes getJSONObject
		// throw JSONException.
		JSONObject _data = new JSONObject(pinResponse).getJSONObject("data");
		if (_data.has("pins")){
			ca.setPins(pinService.parse(pinResponse), _data.getInt("pinsHashCode"));
		}

		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");


		return null;
	}
	@Override
	public void PostExecute(Void v) {

		// Opens the car list screen, which reads the pins stored by BackgroundJob.
		ChangeActivityListener.changeActivity(ContextInstance, MyCarsActivity.class);

	}
}

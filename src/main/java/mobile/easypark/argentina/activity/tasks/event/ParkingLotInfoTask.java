/*
 * Runs in the background to start a parking-lot event for a scanned barcode and the selected
 * plate. The barcode is saved in the ClientApplication as the last barcode before any remote call.
 * The request carries the logged client, the selected mobile number and the plate's pin if one is
 * stored. A FAIL result ends the task with a CoreException; otherwise the event is stored in
 * ContextInstance and read back from the application cache for logging.
 */
package mobile.easypark.argentina.activity.tasks.event;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.ParkingLotInfoEvent;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ParkingLotService;
import mobile.easypark.service.PinService;

public class ParkingLotInfoTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>{
	
	/**
	 * Plate whose number, and whose pin if one is stored, go with the request.
	 */
	LPN selectedLPN;
	
	
	/**
	 * Lot barcode; it is saved as the application's last barcode and passed to the service.
	 */
	String barcode;
	
	public ParkingLotInfoTask(DefaultBaseActivity activity,LPN lpn,String barcode) {
		
		
		// PARK_LOT_INFO identifies this task's type to the base class.
		super(activity, TaskType.PARK_LOT_INFO);

		
		this.selectedLPN = lpn;
		
		this.barcode = barcode;
				
		
	}

	@Override
	protected Void BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception,
			CoreException {
		
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".BackgroundJob(...) START");
		
		// Initialize the service
		ParkingLotService service = new ParkingLotService();

		// get the application
		ClientApplication application = ContextInstance.getClientApplication();

		// set barcode number
		application.setLastBarcode(barcode);
		
		// Stays null only until one of the two branches below assigns it.
		ParkingLotInfoEvent parkingLotEvent = null;

		// A stored pin for the plate is sent with the request; without one, null is passed in its
		// place.
		if (PinService.getPinByLPN(this.selectedLPN, application) != null) {
			parkingLotEvent = service.startParkingLotInfoEvent(barcode,application.getLoggedClient(),  application.getSelectedMobileNumber().getNumber(),
					PinService.getPinByLPN(this.selectedLPN, application).getValue(),this.selectedLPN.getLpn());
			
		}
		else {
			parkingLotEvent = service.startParkingLotInfoEvent(barcode,application.getLoggedClient(), application.getSelectedMobileNumber().getNumber(), null,this.selectedLPN.getLpn());
		}

		// The barcode was already saved above, so it stays recorded as the last barcode even when
		// the start fails here.
		if (parkingLotEvent.returnType == ReturnType.FAIL) {
			// Throw an exception
			throw new CoreException(parkingLotEvent.ErrorMessage);
		}
		
		// Runs only when the result is not FAIL, so a failed start leaves the previously stored
		// lot event in place.
		ContextInstance.setParkingLotInfoEvent(parkingLotEvent);
		// Reads the entry under PARKING_LOT_INFO_EVENT from the application cache and logs its
		// text; toString is called on it directly, so this line relies on the cache holding an
		// object under that key.
		Log.i("Result", application.ApplicationCache.getObjectFromCache(CacheKey.PARKING_LOT_INFO_EVENT, this.getClass()).toString());
				
		
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".BackgroundJob(...) END");

		// No result is returned; callers read the lot event from ContextInstance.
		return null;
	}
	
	
	
	
	

}

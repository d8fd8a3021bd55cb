/*
 * Runs in the background to start a parking event for the selected plate in the zone chosen in the
 * shared ClientApplication, then reports the current location and compass direction to the FasPark
 * service. The client, zone, mobile number and the plate's pin come from the application, and the
 * returned event is stored in ContextInstance for later screens to read. A FAIL result ends the
 * task with a CoreException before the event is stored or the location is sent. Each of the two
 * remote calls is timed, and its duration in milliseconds is logged.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.ParkingInfoEvent;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.integration.faspark.data.enums.Direction;
import mobile.easypark.integration.faspark.service.CoreFasParkService;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ParkingInfoService;
import mobile.easypark.service.PinService;

/**Starts the parking event and reports the parked location to the FasPark service
 * 
 */
public class ParkingInfoTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {
	// ///////////////////////////////////////////////////////////////////////////
	// Member Variables
	
	private EventType eventType;
	
	/**
	 * Becomes the front of the event signature as its decimal text, so a duration of 60 gives "60"
	 * followed by the event type's own signature.
	 */
	private long duration;

	/**
	 * Plate the event is started for; its pin, if one is stored, is looked up when the job runs.
	 */
	private LPN selectedLPN;

	// ///////////////////////////////////////////////////////////////////////////
	// Constructor(s)

	public ParkingInfoTask(DefaultBaseActivity activity, LPN lpn, long duration, EventType eventType) {

		// PARK_INFO identifies this task's type to the base class.
		super(activity, TaskType.PARK_INFO);
				
		this.duration = duration;
		
		this.selectedLPN = lpn;
		
		this.eventType = eventType;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Protected Methods

	@Override
	protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception,
			CoreException {

		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

		// Initialize the service
		ParkingInfoService service = new ParkingInfoService();

		// get the application
		ClientApplication application = ContextInstance.getClientApplication();

		// set the event signature
		String eventSignature = duration + this.eventType.GetEventSignature();
		
		// Stays null only until one of the two branches below assigns it.
		ParkingInfoEvent parkEvent = null;

		// Start of the timing window for the event-start call.
		long methodStart = System.currentTimeMillis();
		
		// When a pin is found for the plate, its value goes with the request; otherwise null is
		// passed and the event is started without a pin. The lookup runs a second time to read the
		// value.
		if (PinService.getPinByLPN(this.selectedLPN, application) != null) {
			parkEvent = service.startParkingInfoEvent(application.getLoggedClient(),
					application.getSelectedParkingZone(), application.getSelectedMobileNumber().getNumber(),
					PinService.getPinByLPN(this.selectedLPN, application).getValue(), this.selectedLPN.getLpn(), 
					eventSignature, this.eventType);
		}
		else {
			parkEvent = service.startParkingInfoEvent(application.getLoggedClient(), application.getSelectedParkingZone(),
					application.getSelectedMobileNumber().getNumber(), null, this.selectedLPN.getLpn(), eventSignature, this.eventType);
		}

		// The start time is read before the FAIL check, so the logged duration also covers failed
		// calls that still return.
		long methodEnd = System.currentTimeMillis();
		
		// On FAIL the method throws before setParkingInfoEvent runs, so ContextInstance keeps
		// whatever event it held before this call.
		if (parkEvent.returnType == ReturnType.FAIL) {
			// Throw an exception
			throw new CoreException(parkEvent.ErrorMessage);
		}
		
		ContextInstance.setParkingInfoEvent(parkEvent);
		
		// Logs the event-start duration in milliseconds under the START_PARK_SERVICE tag.
		Logger.error("START_PARK_SERVICE", String.valueOf(methodEnd - methodStart));
		
		
		// The location report runs only after the event has been stored, so nothing it returns can
		// undo the started event.
		CoreFasParkService fService = new CoreFasParkService(); 
		Direction direction = ContextInstance.getCompassDirection();			
		String location = ContextInstance.getCurrentLocationAsString();
		
		methodStart = System.currentTimeMillis();
		// Only the return type of the FasPark reply is read, and the task goes on to the reset
		// below whatever that value is.
		ReturnType pRetGPS = fService.parkedService(location, direction).returnType;
		methodEnd = System.currentTimeMillis();
		Logger.error("START_PARK_FASTPARKSERVICE", String.valueOf(methodEnd - methodStart));
		
		// Sets the application's park-or-duration value back to 0 once both calls have completed.
		ContextInstance.getClientApplication().setParkOrDuration(0);

		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

		// No result is returned; callers read the started event from ContextInstance.
		return null;
	}
	
}

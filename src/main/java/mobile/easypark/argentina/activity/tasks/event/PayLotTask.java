/*
 * Runs in the background to pay for a parking lot identified by a barcode, for the selected plate
 * and prepaid type. The service's reply is stored on the ClientApplication as the pay-lot output,
 * and callers read it from there. No return type is checked in this task, so any reply the service
 * returns is stored as it is.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ParkingLotService;
import mobile.easypark.service.PinService;

public class PayLotTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>{
	
	/**
	 * Plate whose number, and whose pin if one is stored, go with the payment request.
	 */
	LPN selectedLPN;
	
	/**
	 * Passed to the payment call unchanged after the plate number.
	 */
	int prepaid_type;
	
	/**
	 * Lot barcode sent as the first argument of the payment call.
	 */
	String barcode;
	
	public PayLotTask(DefaultBaseActivity activity,LPN lpn,String barcode,int prepaid_type) {
		
		
		// PAY_LOT identifies this task's type to the base class.
		super(activity, TaskType.PAY_LOT);

		
		this.selectedLPN = lpn;
		
		this.barcode = barcode;
		
		this.prepaid_type = prepaid_type;
				
		
	}

	
	
	@Override
	protected Void BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception {
		
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".BackgroundJob(...) START");
		
		// Initialize the service
		ParkingLotService service = new ParkingLotService();

		// get the application
		ClientApplication application = ContextInstance.getClientApplication();

		// pay the lot and keep the result in the application
		if (PinService.getPinByLPN(this.selectedLPN, application) != null) {
			// With a stored pin for the plate, its value is sent; the payment reply replaces the
			// application's pay-lot output.
			application.setPayLotOutput(service.startPayLotEvent(barcode,application.getLoggedClient(), application.getSelectedMobileNumber().getNumber(),
					PinService.getPinByLPN(this.selectedLPN, application).getValue(),this.selectedLPN.getLpn(),prepaid_type));
			
		}
		else {
			// Without a stored pin, null is sent, and the reply still replaces the pay-lot output.
			application.setPayLotOutput(service.startPayLotEvent(barcode,application.getLoggedClient(), application.getSelectedMobileNumber().getNumber(), null,
					this.selectedLPN.getLpn(),prepaid_type));
		}
		
		Logger.info(getClass(), getClass().getSimpleName()
				+ ".BackgroundJob(...) END");

		// No result is returned; the payment outcome is kept only on the application.
		return null;
	}
	
	
	

}

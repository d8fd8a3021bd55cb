/*
 * Extends the current parking session. The background job sends an add-duration request for the
 * plate of the application's active event, together with that plate's PIN and the event type. It
 * then reloads the active event of the same type to capture the updated start and stop records. A
 * FAIL reply raises a CoreException after that reload. PostExecute then shows a dialog with the
 * new end time and the total amount, and flags reminder time when a reminder is cached. The job
 * needs an active park event, a logged client and a selected mobile number.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.DateFormatType;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.AddDurationResponse;
import mobile.easypark.bean.City;
import mobile.easypark.bean.CostItemType;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.PaymentInfo;
import mobile.easypark.bean.Remainder;
import mobile.easypark.bean.StartPark;
import mobile.easypark.bean.StopPark;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ActiveEventService;
import mobile.easypark.service.PinService;
import mobile.easypark.service.StartParkService;

public class AddDurationTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>{

	/**
	 * Requested extension, sent combined with the event type's signature.
	 */
	private int duration;
	private EventType eventType;
	private StartPark start;
	private StopPark stop;
	private ActiveEvent acitveEvent;
	/**
	 * Built in the constructor, so it carries the auth token present when the task was created.
	 */
	private ActiveEventService activeEventService;
	
	public AddDurationTask(DefaultBaseActivity context, int duration, EventType eventType)
	{
		super(context);
		this.duration = duration;
		this.eventType = eventType;
		start = null; 
		stop  = null;
		acitveEvent = null;
		
		activeEventService = new ActiveEventService(getAuthToken());
	}
	
	@Override
	protected Void BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			IOException, Exception, CoreException {
		synchronized (this) 
		{				
			Logger.info(getClass(),getClass().getSimpleName()+".BackgroundJob(...) START");
			StartParkService service = new StartParkService();
			
			ClientApplication application = ContextInstance.getClientApplication();
			
			// Reads the plate from the stored active event; with no active event this throws
			// before any request is sent.
			LPN lpn = application.getActiveParkEvent().getStartPark().getLpn() ;
				
			AddDurationResponse response = service.addDuration(application.getLoggedClient().getParkingOperator(), 
																   application.getSelectedMobileNumber().getNumber(), 
																   PinService.getPinByLPN(lpn,application).getValue(), 
																   lpn.getLpn(), 
																   duration + eventType.GetEventSignature(),
																   (application.getLoggedClient()),
																   eventType);
			
			// Only HOURLY_EVENT reloads as hourly; every other event type reloads as daily.
			if(eventType == EventType.HOURLY_EVENT)
				acitveEvent = activeEventService.getActiveEventNew(application.getLoggedClient(),application.getSelectedMobileNumber(),EventType.HOURLY_EVENT);
			else //daily event
				acitveEvent = activeEventService.getActiveEventNew(application.getLoggedClient(),application.getSelectedMobileNumber(),EventType.DAILY_EVENT);
				
			// start and stop feed PostExecute and are refreshed before the FAIL check, so they
			// hold the reloaded event even when the request failed.
			start = acitveEvent.getStartPark();
			stop = acitveEvent.StopPark;
			
			// The failure check runs after the reload, so the server is queried for the event even
			// when the add-duration request failed.
			if(response.returnType == ReturnType.FAIL)
				throw new CoreException(response.ErrorMessage);
		}
		Logger.info(getClass(),getClass().getSimpleName()+".BackgroundJob(...) END");
		return null;
	}
	
	@Override
	public void PostExecute(Void result) 
	{
		// A cached active reminder marks the application so its reminder time is updated for the
		// new end time.
		Remainder remainder = (Remainder)ContextInstance.getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.REMAINDER_ACTIVE, Remainder.class);
		if(remainder != null)
		{
			((ClientApplication)ContextInstance.getApplication()).setReminderTime(true);
		}
		// The end time of the refreshed start record is formatted without seconds for the dialog.
		final String info = Utils.getFullFormatedDateByType(start.getEndTime(), ContextInstance.getClientApplication(), DateFormatType.DATE_FOMAT_TIME_NO_SEC);
		DialogHelpers.showInfoParkDialog(ContextInstance, info, totalAmount(ContextInstance.getClientApplication(), start, stop), true);
	
	}
	
	/**
	 * Sums the gross amounts from the stop record when one exists, otherwise from the start
	 * record. For example, payments of 10.0 and 2.5 give 12.5, returned with the symbol of the
	 * operator's country; an empty payment list gives 0.
	 */
	public String totalAmount(ClientApplication application, StartPark start ,StopPark stop)
	{
		double totalAmount = 0;
		
		if(stop == null)
		{
			for (PaymentInfo paymentInfo : start.getPaymentInfos()) 	
			{
				totalAmount = totalAmount + paymentInfo.getAmountGross();
				if(paymentInfo.getCostItem().getCode() == CostItemType.CONVENIENCE_FEE)
					paymentInfo.getAmountGross();
			}
		}
		else
		{
			for (PaymentInfo paymentInfo : stop.getPaymentInfos()) 	
			{
				totalAmount = totalAmount + paymentInfo.getAmountGross();
				if(paymentInfo.getCostItem().getCode() == CostItemType.CONVENIENCE_FEE)
					paymentInfo.getAmountGross();
			}
		}	
		// The country comes from the operator's first city, so an empty city list throws here.
		Country country = ((City) application.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
		return HelperUtil.addSumbol(totalAmount, country, application.getLoggedClient().ClientSettings);
	}
	
}

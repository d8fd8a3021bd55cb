/*
 * Loads the parking operator named by Static.OPERATOR_ID and then opens Register1Activity.
 * BackgroundJob fetches and parses the operator list and throws a CoreException when it is empty.
 * Otherwise it records the first operator's payment gateways in ClientApplication and returns that
 * operator. PostExecute, on the UI thread, caches the operator and replaces the current activity
 * with Register1Activity. Errors are handled with LoginActivity as the redirect target.
 */
package mobile.easypark.argentina.activity.tasks;

import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.activity.Register1Activity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.general.Static;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ParkingOperatorService;

public class GetRegistrationDataTask extends AsyncTaskBase<Void, Integer, ParkingOperator, DefaultBaseActivity>{

	/**
	 * Set by the caller before execute. When true, PostExecute starts Register1Activity itself
	 * with this flag as an extra instead of going through ChangeActivityListener.
	 */
	public boolean fromPackageSubscription = false;

	public GetRegistrationDataTask(DefaultBaseActivity contextInstance) {
		super(contextInstance);

		// The task type stays NONE. On failure, ExceptionHandler is pointed at LoginActivity.
		FatalErrorRedirectActivity = LoginActivity.class;
	}

	
	@Override
	protected ParkingOperator BackgroundJob(Void... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException {
		
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		
		ParkingOperatorService parkingOperatorService = new ParkingOperatorService(); 
		
		// The raw cast requires parse to return an ArrayList; any other List type throws
		// ClassCastException here, which becomes the task error.
		ArrayList<ParkingOperator> parkingOperatorList= (ArrayList) parkingOperatorService.parse(parkingOperatorService.getOperators(Static.OPERATOR_ID.toString()));
		
		// A size is never negative, so this fires only on an empty list. The message comes from
		// the localized OPERATOR_NOT_EXISTS string.
		if(parkingOperatorList.size() <= 0 )
		{
			throw new CoreException(ContextInstance.getString(R.string.OPERATOR_NOT_EXISTS)); 
		}

	
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
		
		// Only the first operator is used when several are returned.
		ParkingOperator po = parkingOperatorList.get(0);
		
		// Written on the background thread, before PostExecute caches the operator.
		ContextInstance.getClientApplication().setPaymentGatewayCollection(po.paymentGatewayCollection);
		
		return po;
	}
	
	
	@Override
	public void PostExecute(ParkingOperator parkingOperator) {
		
		// This override replaces the base hook, so no TaskCompleted is sent for this task.
		ContextInstance.getClientApplication().saveParkingOperatorToCache(parkingOperator);
		
		if(fromPackageSubscription){
			Intent i = new Intent(ContextInstance, Register1Activity.class);
			i.putExtra("fromPackageSubscription", fromPackageSubscription);
			ContextInstance.startActivity(i);
			// Both branches finish the current activity after starting Register1Activity.
			ContextInstance.finish();
		}else{
			ChangeActivityListener.changeActivity(ContextInstance, Register1Activity.class, true);
			ContextInstance.finish();
		}
	}
	
}

/*
 * Adds credit from a scratch card code for the logged client and returns the parsed
 * TransactionDetails. The code is fixed in the constructor, and BackgroundJob sends it with the
 * auth token through AddCreditScratchCardService. No PostExecute is overridden here, so the base
 * task's PostExecute receives the result.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.AddCreditScratchCardService;

public class ScratchCardAddCreditTask extends
		AsyncTaskBase<TransactionDetails, Integer, TransactionDetails, DefaultBaseActivity> {

	private String _cardCode;
	
	public ScratchCardAddCreditTask(DefaultBaseActivity context,String cardCode) {
		super(context,TaskType.ADD_CREDIT_BY_SCRATCH_CARD);
		_cardCode = cardCode;
	}
	

	@Override
	protected TransactionDetails BackgroundJob(TransactionDetails... params)
			throws Exception {
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START" );					
		
		AddCreditScratchCardService service = new AddCreditScratchCardService(getAuthToken());		
		
		// Any TransactionDetails passed to execute are ignored; only the card code and the logged
		// client feed the request.
		TransactionDetails scratchCardRechargeResult = service.parse(service.getAddCredit(ContextInstance.getClientApplication().getLoggedClient(),_cardCode));
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END" );	
		
		return scratchCardRechargeResult;
		
	}
	
}

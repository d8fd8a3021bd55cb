package mobile.easypark.cache;

import android.content.Context;

import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingOperator;

/**
 * The Class OperatorCache.
 */
public class OperatorCache extends CacheBase {

	public ParkingOperator subscriptionPacketFees = null;
	
	/**
	 * Instantiates a new operator cache.
	 * 
	 * @param instance
	 *            the instance
	 */
	public OperatorCache(Context instance) {
		super(instance);
	}


	// region Fees for subscription packet.
	
	/**
	 * Gets the subscription packet fees.
	 * 
	 * @return the subscription packet fees
	 */
	public ParkingOperator getSubscriptionPacketFees() {
		// parseSubscriptionPacketFees does nothing, so this returns null until
		// setSubscriptionPacketFees is called; the value is held in memory only, not in the
		// database.
		if (HelperUtil.isNull(this.subscriptionPacketFees)) {
			parseSubscriptionPacketFees();
		}
		
		return this.subscriptionPacketFees;
	}
	
	public void setSubscriptionPacketFees(ParkingOperator fees)
	{
		this.subscriptionPacketFees = fees;
	}
	
	
	/**
	 * Does nothing; the fees are only set through setSubscriptionPacketFees.
	 */
	private void parseSubscriptionPacketFees(){
	}

	// endregion 

}

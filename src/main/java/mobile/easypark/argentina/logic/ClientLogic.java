package mobile.easypark.argentina.logic;

import mobile.easypark.argentina.activity.BaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ApprovalStatus;
import mobile.easypark.bean.BillingType;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.UserType;

/**
 * Answers permission questions about the logged client. The client is read once in the
 * constructor, so an existing instance does not see a later login or logout.
 */
public class ClientLogic {
    private Client loggedClient;
    private BaseActivity context;
    private ClientApplication clientApp;

    public ClientLogic(BaseActivity context){
        this.context = context;
        this.clientApp = (ClientApplication)context.getClientApplication();
        this.loggedClient = clientApp.getLoggedClient();
    }

    /**
     * True only when the client is subscribed, the operator's package is PREPAID with status
     * APPROVE, and the user is a REGULAR_USER; an unsubscribed client gets false without the
     * package being read.
     */
    public boolean canAddCredit(){
        boolean bResult = loggedClient.isClientSubscribed();

        if(bResult){
            if(bResult && loggedClient.getParkingOperator().getSubscriptionPackage().getBillingType() == BillingType.PREPAID && loggedClient.getParkingOperator().getSubscriptionPackage().ApprovalStatus == ApprovalStatus.APPROVE)
                bResult = true;
            else
                bResult = false;
        }

        if(bResult && loggedClient.UserType == UserType.REGULAR_USER)
            bResult = true;
        else
            bResult = false;

        return bResult;
    }

    public boolean canAddLpn(){
        // Every user type except SUB_USER may add plates.
        return this.loggedClient.UserType != UserType.SUB_USER;
    }

    public boolean isSubUser(){
        return this.loggedClient.UserType == UserType.SUB_USER;
    }

    public boolean canViewCCInfo()
    {
        // Reads the flag from the settings of the client held since construction.
        return this.loggedClient.ClientSettings.enableCCInfo;
    }
}

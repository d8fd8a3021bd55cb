package mobile.easypark.argentina.logic;

import android.content.Intent;

import mobile.easypark.argentina.activity.ChoiceGatweyActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.RegisterTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bermuda.prod.R;

/**
 * Sends registration to its next step based on how many payment gateways the cached operator has.
 * With more than one, the gateway chooser opens and the current activity finishes. With exactly
 * one, RegisterTask moves straight on. With none, an alert is shown and the user stays on the
 * screen.
 */
public class SubscriptionLogic {
    private DefaultBaseActivity context;
    private ClientApplication clientApp;
    /**
     * Holds the task created for the single-gateway case.
     */
    RegisterTask _registerTaskInstance;

    public SubscriptionLogic(DefaultBaseActivity context){
        this.context = context;
        this.clientApp = (ClientApplication)context.getApplication();
    }

    public void ContinueToSubscriptionProcess() {

        ParkingOperator parkingOperator = clientApp.getParkingOperatorFromCache();

        if(parkingOperator.paymentGatewayCollection.getSize() > 1){

            Intent ChoiceGatewayIntent = new Intent(context, ChoiceGatweyActivity.class);

            // Tells the chooser it was opened from registration.
            ChoiceGatewayIntent.putExtra("sender", "registration");
            context.startActivity(ChoiceGatewayIntent);
            context.finish();
        }
        else if(parkingOperator.paymentGatewayCollection.getSize() == 1) {

            _registerTaskInstance = new RegisterTask(context);
            _registerTaskInstance.startNextActivity();
        }
        else{
            // operator has no payment gateways
            DialogHelpers.showAlertDialog(context, R.string.noPaymentGateway);
        }
    }

}

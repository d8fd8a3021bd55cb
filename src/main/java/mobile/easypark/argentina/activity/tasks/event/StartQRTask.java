/*
 * Starts a QR-code parking event. It sends the QR value, the logged-in client, the selected mobile
 * number, the plate's PIN if one is stored (null otherwise) and the plate text to
 * StartParkService. The returned event is saved as the client's active park event. BackgroundJob
 * always returns null, so the started event reaches other code only through the client state.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PinService;
import mobile.easypark.service.StartParkService;

public class StartQRTask extends AsyncTaskBase<Void, Integer, ActiveEvent, DefaultBaseActivity> {
    /**
     * QR value passed unchanged as the first argument of the start request.
     */
    Long qr;
    int prepaid_type;
    LPN selectedLPN;

    /**
     * The task's type is START_QR_TASK, and it keeps the plate, QR value and prepaid_type given by
     * the caller.
     */
    public StartQRTask(DefaultBaseActivity context, LPN selectedLPN, Long qr, int prepaid_type) {
        super(context, TaskType.START_QR_TASK);
        this.selectedLPN = selectedLPN;
        this.qr = qr;
        this.prepaid_type = prepaid_type;
    }

    @Override
    protected ActiveEvent BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException,
            NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception {

        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

        StartParkService _startParkSevice = new StartParkService();
        ClientApplication _client = ContextInstance.getClientApplication();

        ActiveEvent pendingEvent;
        // The PIN lookup decides between the two calls; the only difference between them is the
        // PIN argument.
        if (PinService.getPinByLPN(selectedLPN, _client) != null) {

            pendingEvent = _startParkSevice.startQRParkingEvent(qr,
                    _client.getLoggedClient(),
                    _client.getSelectedMobileNumber().getNumber(),
                    PinService.getPinByLPN(selectedLPN, _client).getValue(),
                    selectedLPN.getLpn());
        } else {
            //we send null instead of PIN
            pendingEvent = _startParkSevice.startQRParkingEvent(qr,
                    _client.getLoggedClient(),
                    _client.getSelectedMobileNumber().getNumber(),
                    null,
                    selectedLPN.getLpn());

        }

        // The returned event is stored without checking its contents, and this assignment is the
        // task's only lasting effect.
        _client.setActiveParkEvent(pendingEvent);

        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

        // Null is returned in every case; callers must read the active park event from the client
        // instead.
        return null;
    }
}

/*
 * Fetches the logged client's advertisement modules through AdvertismentService and stores them on
 * the application; if the call fails, Advertisments is set to null, so readers must handle null.
 */
package mobile.easypark.argentina.logic;

import android.app.Activity;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.service.AdvertismentService;

public class AdvertismentsLogic {
    private Activity context;

    public AdvertismentsLogic(Activity context){
        this.context = context;
    }

    public void getAdvertisments(){
        ClientApplication app = (ClientApplication) context.getApplication();
        AdvertismentService service = new AdvertismentService();
        try {
            app.Advertisments = service.getAdvertismetsModules(app.getLoggedClient());
        } catch (Exception e) {
            app.Advertisments = null;
        }
    }
}

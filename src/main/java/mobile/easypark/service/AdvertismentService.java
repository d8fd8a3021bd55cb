/*
 * Fetches advertisement data for an operator through CoreRest, which sends the request and maps
 * the JSON reply into an AdvertismentItem.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.general.Static;
import mobile.easypark.bean.AdvertismentItem;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.logging.Logger;

public class AdvertismentService {

	/**
	 * The operator id comes from the client's parking operator, or from Static.OPERATOR_ID when
	 * client is null, and CODE is always "1". CoreRest sends a GET and throws CoreException when
	 * the parsed reply is marked FAIL, so a returned item is never a FAIL result.
	 */
	public AdvertismentItem getAdvertismetsModules(Client client) throws UnsupportedEncodingException, IllegalStateException, IOException, InstantiationException, IllegalAccessException, CoreException {
		Logger.info(getClass(),  getClass().getSimpleName() + ".getAdvertismetsModules(...) START");
		InputData inputData = new InputData();

		if(client != null){
			inputData.addData(InputData.Arguments.OPERATOR_ID, String.valueOf(client.getParkingOperator().getIdOperator()));
		} else{
			inputData.addData(InputData.Arguments.OPERATOR_ID, String.valueOf(Static.OPERATOR_ID));
		}

		inputData.addData(InputData.Arguments.CODE, "1");

		CoreRest<InputData, AdvertismentItem> coreRest = new CoreRest<InputData, AdvertismentItem>("https://www.parking-platform.example/Platform/event/advertisment", 
				AdvertismentItem.class);
		AdvertismentItem response = coreRest.doService(inputData);
		Logger.info(getClass(),  getClass().getSimpleName() + ".getAdvertismetsModules(...) END");
		return response;
	}

}

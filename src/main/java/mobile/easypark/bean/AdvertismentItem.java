/*
 * Holds one advertisement image and its optional link. It is built either through the two-argument
 * constructor or from a server reply whose data object carries url and picture.
 */
package mobile.easypark.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.OutputData;

public class AdvertismentItem extends OutputData<AdvertismentItem> {

	public Bitmap Image;
	public String Url;

	public AdvertismentItem() {
	}

	public AdvertismentItem(Bitmap image, String url) {
		Image = image;
		Url = url;
	}

	@Override
	public AdvertismentItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		// Fields are filled only when checkResponse returns true; otherwise the instance comes
		// back with Image and Url unchanged.
		if (checkResponse(jsonObject)) {
			jsonObject = jsonObject.get("data").getAsJsonObject();
			if (jsonObject.has("url")) {
				this.Url = jsonObject.get("url").getAsString();
			}
			// The picture element is turned into bytes through the Gson context and then decoded.
			// decodeByteArray returns null when the bytes are not a supported image.
			byte[] bytes = context.deserialize(jsonObject.get("picture"), byte[].class);
			this.Image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return this;
	}

}

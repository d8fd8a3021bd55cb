/*
 * Wraps a version string, which the constructor sets and callers read through the public Version
 * field. The class is an OutputData typed on itself.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.OutputData;

public class VersionInfo extends OutputData<VersionInfo> {

	public String Version;
	public VersionInfo(String version)
	{
		Version = version;
		
	}
	@Override
	public VersionInfo deserialize(JsonElement json, Type arg1,
			JsonDeserializationContext arg2) throws JsonParseException {
		return null;
	}

}

package mobile.easypark.service.parsers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.exception.CoreException;

/**
 * Reads an activeEvent response into an ActiveEvent through its own deserializer, as CoreRest does
 * for the same response. A reply that reports no success throws CoreException with its error.
 */
public class ActiveEventParser implements IServiceParser<ActiveEvent>
{
	@Override
	public ActiveEvent parse(String json) throws CoreException
	{
		// A fresh instance each time: the deserializer fills and returns the adapter itself.
		Gson gson = new GsonBuilder().registerTypeAdapter(ActiveEvent.class, new ActiveEvent()).create();
		ActiveEvent activeEvent = gson.fromJson(json, ActiveEvent.class);
		if (activeEvent.returnType == ReturnType.FAIL)
			throw new CoreException(activeEvent.ErrorMessage);
		return activeEvent;
	}
}

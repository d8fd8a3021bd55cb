/*
 * Deserialises a JSON response with Gson into the class given at construction and casts the result
 * to T; the class is not checked against T.
 */
package mobile.easypark.service.parsers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.service.OutputData;

public class DefaultObjectParser<T extends OutputData<?>> implements IServiceParser<T>
{
	private Class<?> _obejctClass;

	public DefaultObjectParser(Class<?> obejctClass)
	{
		_obejctClass = obejctClass;
	}

	/**
	 * Returns null when no class was set or Gson throws, since any exception is swallowed, so
	 * callers must treat null as failure.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public T parse(String response)
	{
		T result = null;
		Gson gson = new GsonBuilder().create();
		try
		{
			if (!HelperUtil.isNull(_obejctClass))
				result = (T) gson.fromJson(response, _obejctClass);
		}
		catch (Exception e)
		{
			// do nothing..
		}
		
		return result;
	}
}

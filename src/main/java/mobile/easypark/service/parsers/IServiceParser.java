/*
 * Contract for turning a service's JSON response text into a typed OutputData result.
 */
package mobile.easypark.service.parsers;

import mobile.easypark.bean.service.OutputData;
import mobile.easypark.exception.CoreException;

import org.json.JSONException;

public interface IServiceParser<T extends OutputData<?>>
{
	T parse(String json) throws JSONException, CoreException;
}

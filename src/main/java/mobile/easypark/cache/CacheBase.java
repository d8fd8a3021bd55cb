package mobile.easypark.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.service.OutputData;
import mobile.easypark.db.ObjectDAO;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.parsers.IServiceParser;

/**
 * The Class CacheBase.
 */
public class CacheBase {
	
	/** The Context instance. */
	private Context ContextInstance;

	/** The Cache holder. */
	protected Map<CacheKey, OutputData<?>> CacheHolder;

	public CacheBase(Context instance) {
		this.ContextInstance = instance;
		this.CacheHolder = new HashMap<CacheKey, OutputData<?>>();
	}

	/**
	 * Gets the json string from db.
	 * 
	 * @param key
	 *            the key
	 * @return the json string from db
	 */
	protected String GetJsonStringFromDB(CacheKey key) {
		// Rows are looked up by the integer from CacheKey, not by the enum name.
		return ObjectDAO.GetJsonStringFromDB(ContextInstance, key.getKey());
	}

	/**
	 * Save object to db.
	 * 
	 * @param <T>
	 *            the generic type
	 * @param key
	 *            the key
	 * @param obj
	 *            the obj
	 */
	public <T extends OutputData<?>> void SaveObjectToDB(int key, T obj) {
		String jsonString = null;
		if (!HelperUtil.isNull(obj))
			jsonString = obj.getJsonString();
		// A null object stores a null string, which is how entries are cleared.
		ObjectDAO.SaveJsonStringToDB(this.ContextInstance, key, jsonString);
	}

	/**
	 * Parses the data from DB.
	 *
	 * @param <T>
	 *            the generic type
	 * @param parser
	 *            the parser
	 * @param key
	 *            the key
	 * @return the t
	 */

	protected <T extends OutputData<?>> T parseData(IServiceParser<?> parser, CacheKey key) {
		// Returns null when nothing is stored or parsing fails; failures are logged, not thrown.
		OutputData<?> result = null;
		String jsonString = GetJsonStringFromDB(key);
		try {
			if (!HelperUtil.isNull(jsonString))
				result = (OutputData<?>) parser.parse(jsonString);
		} catch (Exception e) {
			Logger.error("PARSING_CACHE_ERROR", e.getMessage());
		}
		// Unchecked cast: the caller's T must match what the parser produces.
		return (T) result;
	}

}

/*
 * Wraps a fully qualified class name and compares it with Class objects by loading that name.
 * equals and compareTo match only when given a Class. deserialize returns null, so instances come
 * from the constructor.
 */
package mobile.easypark.bean;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.OutputData;

public class Restriction extends OutputData<Restriction> implements Comparable {
	public Restriction(String restriction) {
		this.RestrictionClass = restriction;
	}

	public String RestrictionClass;

	public Class<?> getClassInstance() throws ClassNotFoundException {
		return Class.forName(this.RestrictionClass);
	}

	@Override
	public boolean equals(Object item) {
		Log.e("ITEMS", "COMARE");
		if (item instanceof Class<?>) {
			try {
				// Any argument that is not a Class, or a name that fails to load, gives false.
				return this.getClassInstance() == (Class<?>) item;
			} catch (ClassNotFoundException e) {

			}
		}
		return false;
	}

	@Override
	public int compareTo(Object item) {
		if (item instanceof Class<?>) {
			try {
				// Only 0 or -1 is returned; there is no ordering beyond "same class" or "not".
				return this.getClassInstance() == (Class<?>) item ? 0 : -1;
			} catch (ClassNotFoundException e) {

			}
		}
		return -1;
	}

	public Restriction deserialize(JsonElement json, Type type,
			JsonDeserializationContext arg2) throws JsonParseException {
		return null;
	}
}

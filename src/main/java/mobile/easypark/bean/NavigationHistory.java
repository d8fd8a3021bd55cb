/*
 * Holds the fully qualified class name of an activity, taken either from a running Activity
 * instance or from a Class object; the no-argument constructor leaves LastActivityName null.
 */
package mobile.easypark.bean;

import android.app.Activity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.OutputData;

public class NavigationHistory extends OutputData<NavigationHistory> {
    
    public String LastActivityName;

    public NavigationHistory()
    {
    }
    
    /**
     * Uses the runtime class, so a subclass instance records the subclass's name.
     */
    public NavigationHistory(Activity activity)
    {
        LastActivityName = activity.getClass().getName();
    }
    
    public NavigationHistory(Class<?> clss)
    {
        LastActivityName = clss.getName();
    }

    @Override
    public NavigationHistory deserialize(JsonElement element, Type type,
            JsonDeserializationContext context) throws JsonParseException {
        
        return null;
    }
}

/*
 * Holds a password rule as a regular expression plus the message that goes with it. Both come from
 * an org.json object where each key is optional, so either value may stay null.
 */
package mobile.easypark.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordValidation implements Serializable {
    private String regEx;
    private String message;

    public PasswordValidation() {
    }

    public PasswordValidation(JSONObject jObj) throws JSONException {
        if (jObj.has("regex"))
            this.regEx = jObj.getString("regex");
        if (jObj.has("message"))
            this.message = jObj.getString("message");
    }

    public void setRegEx(String regEx) {
        this.regEx = regEx;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
    public String getRegEx() {
        return this.regEx;
    }
}

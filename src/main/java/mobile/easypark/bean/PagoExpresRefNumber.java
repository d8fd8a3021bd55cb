/*
 * Carries one payment reference record (fee, reference number, amount, total, start date string,
 * status and barcode) filled from Gson JSON in two ways. The JsonObject constructor reads a bare
 * record, as used when a collection parses each array entry, while deserialize unwraps the "data"
 * object of a full response after checkResponse accepts it. Both paths copy only the keys that are
 * present, so missing keys keep whatever the field already held.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

import mobile.easypark.bean.service.OutputData;

public class PagoExpresRefNumber extends OutputData<PagoExpresRefNumber> implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Numbers are boxed Doubles, so an absent key leaves null rather than 0.
	 */
	private Double topUpFee;
    private String paymentReferenceNumber;
    private Double amount;
    private Double total;
    private String initDate;
    private String status;
    private String barcode;
    
    public String getInitDate() {
        return initDate;
    }

    public void setInitDate(String initDate) {
        this.initDate = initDate;
    }

    /**
     * Only this constructor sets the "Pending" default; the JsonObject constructor leaves status
     * null unless the JSON has a "status" key.
     */
    public PagoExpresRefNumber()
    {
    	status = "Pending";
    }
    
    /**
     * Reads the same seven keys as deserialize, so a key added to one path needs adding to the
     * other to keep both parses equal.
     */
    public PagoExpresRefNumber(JsonObject json) {
        if(json.has("topUpFee"))
            topUpFee              = json.get("topUpFee").getAsDouble();
        if(json.has("paymentReferenceNumber"))
            paymentReferenceNumber = json.get("paymentReferenceNumber").getAsString();
        if(json.has("amount"))
            amount                = json.get("amount").getAsDouble();
        if(json.has("total"))
            total                 = json.get("total").getAsDouble();
        if(json.has("initDate"))
        	initDate 		       = json.get("initDate").getAsString();
        if(json.has("status"))
        	status 		       = json.get("status").getAsString();
        if(json.has("barcode"))
        	barcode 		       = json.get("barcode").getAsString();
    }

    public Double getTopUpFee() {
        return topUpFee;
    }
    public void setTopUpFee(Double topUpFee) {
        this.topUpFee = topUpFee;
    }
    public String getPaymentReferenceNumber() {
        return paymentReferenceNumber;
    }
    public void setPaymentReferenceNumber(String paymentReferenceNumber) {
        this.paymentReferenceNumber = paymentReferenceNumber;
    }
    public Double getAmount() {
        return amount;
    }
    public void setAmount(Double amount) {
        this.amount = amount;
    }
    public Double getTotal() {
        return total;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Fills this instance in place and returns it; when checkResponse returns false no field is
     * touched and every field keeps its existing value.
     */
    @Override
    public PagoExpresRefNumber deserialize(JsonElement element, Type type,
            JsonDeserializationContext context) throws JsonParseException {

        JsonObject json = element.getAsJsonObject();
        if(checkResponse(json)){
            // Here the record sits under "data", unlike the JsonObject constructor, which expects
            // the record fields at the top level.
            JsonObject data        = json.get("data").getAsJsonObject();
            if(data.has("topUpFee"))
                topUpFee              = data.get("topUpFee").getAsDouble();
            if(data.has("paymentReferenceNumber"))
                paymentReferenceNumber = data.get("paymentReferenceNumber").getAsString();
            if(data.has("amount"))
                amount                = data.get("amount").getAsDouble();
            if(data.has("total"))
                total                 = data.get("total").getAsDouble();
            if(data.has("initDate"))
            	initDate 		       = data.get("initDate").getAsString();
            if(data.has("status"))
            	status 		       = data.get("status").getAsString();
            if(data.has("barcode"))
            	barcode 		       = data.get("barcode").getAsString();
        }
        return this;
    }

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}

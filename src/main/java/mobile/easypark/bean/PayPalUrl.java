/*
 * A serializable holder for one PayPal URL string, exposed both as a public field and through a
 * getter and a setter.
 */
package mobile.easypark.bean;

import java.io.Serializable;

public class PayPalUrl implements Serializable {
    private static final long serialVersionUID = 1L;
    public String payPalUrl;

    public String getPayPalUrl() {
        return payPalUrl;
    }

    public void setPayPalUrl(String payPalUrl) {
        this.payPalUrl = payPalUrl;
    }
}

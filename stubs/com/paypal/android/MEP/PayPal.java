// Stand-in for the PayPal mobile payments library (a billing service, not served here). Only the
// display density is asked of it; it takes no payment.
package com.paypal.android.MEP;

import android.content.res.Resources;

public final class PayPal {
    private static final PayPal INSTANCE = new PayPal();

    private PayPal() {
    }

    public static PayPal getInstance() {
        return INSTANCE;
    }

    public float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}

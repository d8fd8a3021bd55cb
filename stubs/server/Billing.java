// Part of the stub server, which stands in for the app's backend (https://*.example) that can't be
// had here: the billing stand-in behind its payments, which declines unless a test sets it to accept.
package server;

/**
 * Stand-in for the payment gateways and card charges behind the app's top-up and payment
 * endpoints. It declines every charge unless a test's own Java call sets it to accept; no request
 * or setting can.
 */
public class Billing {
	private volatile boolean accept;

	public boolean accepts() {
		return accept;
	}

	/** For tests only. */
	public void setAccept(boolean accept) {
		this.accept = accept;
	}
}

// Stand-in for XD billing's result (com.xd.intl.payment.wallet), which can't be had here.
package com.xd.intl.payment.wallet;

public class XDGPaymentResult {

    public int code;
    public String message;

    public XDGPaymentResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

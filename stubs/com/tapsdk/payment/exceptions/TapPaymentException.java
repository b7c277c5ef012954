// Stand-in for TapTap billing's error (com.tapsdk.payment.exceptions), which can't be had here.
package com.tapsdk.payment.exceptions;

public class TapPaymentException extends Exception {

    public final String message;

    public TapPaymentException(String message) {
        super(message);
        this.message = message;
    }
}

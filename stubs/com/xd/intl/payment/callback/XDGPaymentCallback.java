// Stand-in for XD billing's callback (com.xd.intl.payment.callback), which can't be had here.
package com.xd.intl.payment.callback;

import com.xd.intl.payment.wallet.XDGPaymentResult;

public interface XDGPaymentCallback<T> {
    void onPaymentCallback(XDGPaymentResult result, T data);
}

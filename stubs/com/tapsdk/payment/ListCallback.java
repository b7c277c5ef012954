// Stand-in for TapTap billing's list callback (com.tapsdk.payment), which can't be had here.
package com.tapsdk.payment;

import com.tapsdk.payment.exceptions.TapPaymentException;

import java.util.List;

public interface ListCallback<T> {
    void onSuccess(List<T> list);

    void onError(TapPaymentException e);
}

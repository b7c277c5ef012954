// Stand-in for XD's web payment (com.xd.intl.payment), a billing service that can't be had here. It answers
// unpaid: only a test's own call to setPaid(true) lets a payment go through; the payments that went
// through are the purchases that queryRestoredPurchases finds.
package com.xd.intl.payment;

import com.xd.intl.payment.callback.XDGPaymentCallback;
import com.xd.intl.payment.entities.XDGTransactionInfo;
import com.xd.intl.payment.wallet.XDGPaymentResult;

import java.util.ArrayList;
import java.util.List;

public class XDGPayment {

    private static boolean paid;
    private static final List<XDGTransactionInfo> purchases = new ArrayList<>();

    public static void setPaid(boolean paid) {
        XDGPayment.paid = paid;
    }

    public static void payWithWeb(String orderId, String productId, String currency, double price, String roleId,
                                  String serverId, String extra, XDGPaymentCallback<Object> callback) {
        if (!paid) {
            callback.onPaymentCallback(new XDGPaymentResult(1, "unpaid"), null);
            return;
        }
        XDGTransactionInfo purchase = new XDGTransactionInfo(orderId, productId);
        purchases.add(purchase);
        callback.onPaymentCallback(new XDGPaymentResult(0, "paid"), purchase);
    }

    public static void queryRestoredPurchases(XDGPaymentCallback<List<XDGTransactionInfo>> callback) {
        callback.onPaymentCallback(new XDGPaymentResult(0, ""), new ArrayList<>(purchases));
    }
}

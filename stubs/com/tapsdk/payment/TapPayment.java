// Stand-in for TapTap billing (com.tapsdk.payment), a billing service that can't be had here. It answers
// unpaid: only a test's own call to setPaid(true) lets a purchase go through.
package com.tapsdk.payment;

import android.app.Activity;

import com.tapsdk.payment.entities.SkuDetails;
import com.tapsdk.payment.exceptions.TapPaymentException;

import java.util.ArrayList;
import java.util.List;

public class TapPayment {

    private static boolean paid;

    public static void setPaid(boolean paid) {
        TapPayment.paid = paid;
    }

    public static void launchBillingFlow(Activity activity, SkuDetails skuDetails, String roleId, String serverId,
                                         String extra, PurchaseCallback callback) {
        if (paid)
            callback.onPurchaseUpdated(0, "paid " + skuDetails.productId);
        else
            callback.onPurchaseUpdated(1, "unpaid " + skuDetails.productId);
    }

    public static void queryProducts(List<String> productIds, ListCallback<SkuDetails> callback) {
        if (productIds.isEmpty()) {
            callback.onError(new TapPaymentException("no product ids"));
            return;
        }
        List<SkuDetails> products = new ArrayList<>();
        for (Object productId : productIds)
            products.add(new SkuDetails(String.valueOf(productId)));
        callback.onSuccess(products);
    }
}

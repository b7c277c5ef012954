// Stand-in for TapTap billing's purchase callback (com.tapsdk.payment), which can't be had here.
package com.tapsdk.payment;

public interface PurchaseCallback {
    void onPurchaseUpdated(int result, String msg);
}

// Stand-in for TapTap billing's product (com.tapsdk.payment.entities), which can't be had here.
package com.tapsdk.payment.entities;

public class SkuDetails {

    public String productId;

    public SkuDetails(String productId) {
        this.productId = productId;
    }
}

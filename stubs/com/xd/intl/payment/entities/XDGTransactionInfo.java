// Stand-in for XD billing's purchase record (com.xd.intl.payment.entities), which can't be had here.
package com.xd.intl.payment.entities;

public class XDGTransactionInfo {

    public String orderId;
    public String productId;

    public XDGTransactionInfo(String orderId, String productId) {
        this.orderId = orderId;
        this.productId = productId;
    }
}

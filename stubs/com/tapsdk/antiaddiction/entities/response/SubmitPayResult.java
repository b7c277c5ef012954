// Stand-in for the anti-addiction service's pay record (com.tapsdk.antiaddiction.entities.response).
package com.tapsdk.antiaddiction.entities.response;

public class SubmitPayResult {

    public long paid;

    public SubmitPayResult(long paid) {
        this.paid = paid;
    }
}

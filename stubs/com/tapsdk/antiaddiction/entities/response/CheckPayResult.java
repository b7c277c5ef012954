// Stand-in for the anti-addiction service's pay check (com.tapsdk.antiaddiction.entities.response).
package com.tapsdk.antiaddiction.entities.response;

public class CheckPayResult {

    public boolean status;
    public long remaining;

    public CheckPayResult(boolean status, long remaining) {
        this.status = status;
        this.remaining = remaining;
    }
}

// Stand-in for the TapTap sign-in error (com.taptap.sdk), which can't be had here.
package com.taptap.sdk;

public class AccountGlobalError extends RuntimeException {

    public AccountGlobalError(String message) {
        super(message);
    }
}

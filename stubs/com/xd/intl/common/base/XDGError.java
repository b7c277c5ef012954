// Stand-in for XD's error (com.xd.intl.common.base), which can't be had here.
package com.xd.intl.common.base;

public class XDGError extends Exception {

    public XDGError(String message) {
        super(message);
    }
}

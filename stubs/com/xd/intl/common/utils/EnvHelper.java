// Stand-in for XD's environment switches (com.xd.intl.common.utils), which can't be had here.
package com.xd.intl.common.utils;

public class EnvHelper {

    public static boolean agreementUIEnable = true;

    public static void setAgreementUIEnable(boolean enable) {
        agreementUIEnable = enable;
    }
}

// Stand-in for XD's loading indicator (com.xd.intl.common.widget), which can't be had here: a plain toast.
package com.xd.intl.common.widget;

import android.app.Activity;
import android.widget.Toast;

public class TDSToastManager {

    private static final TDSToastManager INSTANCE = new TDSToastManager();
    private Toast toast;

    public static TDSToastManager instance() {
        return INSTANCE;
    }

    public void showLoading(Activity activity) {
        toast = Toast.makeText(activity, "Loading", Toast.LENGTH_LONG);
        toast.show();
    }

    public void dismiss() {
        if (toast != null)
            toast.cancel();
    }
}

// Stand-in for the Themis crash reporter (com.tds.themis), a service that can't be had here: it keeps
// the key, the callback and the custom fields that a crash report would carry.
package com.tds.themis;

import java.util.HashMap;
import java.util.Map;

public class Themis {

    public static String key;
    public static ThemisCallBack callback;
    public static final Map<String, String> customFields = new HashMap<>();

    public static void initAll(String key) {
        Themis.key = key;
    }

    public static void setCallback(ThemisCallBack callback) {
        Themis.callback = callback;
    }

    public static void addCustomField(String key, String value) {
        customFields.put(key, value);
    }
}

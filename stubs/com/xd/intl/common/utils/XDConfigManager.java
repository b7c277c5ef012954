// Stand-in for XD's configuration holder (com.xd.intl.common.utils), which can't be had here.
package com.xd.intl.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.xd.intl.common.XDConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class XDConfigManager {

    private static final XDConfigManager INSTANCE = new XDConfigManager();
    private XDConfig xdConfig;

    public static XDConfigManager getInstance() {
        return INSTANCE;
    }

    public XDConfig getXdConfig() {
        return xdConfig;
    }

    public XDConfig load(Context context) throws IOException {
        try (Reader reader = new InputStreamReader(context.getAssets().open("XDConfig.json"), StandardCharsets.UTF_8)) {
            xdConfig = new Gson().fromJson(reader, XDConfig.class);
        }
        return xdConfig;
    }
}

// Stand-in for the TDS configuration of TapDB analytics (com.tds.common.entities), which can't be had here.
package com.tds.common.entities;

public class TapDBConfig {

    public boolean enable;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

// Stand-in for the TDS configuration of TapTap billing (com.tds.common.entities), which can't be had here.
package com.tds.common.entities;

public class TapPaymentConfig {

    public String regionId;
    public String language;

    public static class Builder {
        private final TapPaymentConfig config = new TapPaymentConfig();

        public Builder withRegionId(String regionId) {
            config.regionId = regionId;
            return this;
        }

        public Builder withLanguage(String language) {
            config.language = language;
            return this;
        }

        public TapPaymentConfig build() {
            return config;
        }
    }
}

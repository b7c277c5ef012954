// Stand-in for the anti-addiction service's switches (com.tapsdk.antiaddiction.config), which can't be had here.
package com.tapsdk.antiaddiction.config;

public class AntiAddictionFunctionConfig {

    public boolean onLineTimeLimit;
    public boolean paymentLimit;
    public boolean switchAccount;

    public static class Builder {
        private final AntiAddictionFunctionConfig config = new AntiAddictionFunctionConfig();

        public Builder enableOnLineTimeLimit(boolean enable) {
            config.onLineTimeLimit = enable;
            return this;
        }

        public Builder enablePaymentLimit(boolean enable) {
            config.paymentLimit = enable;
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            config.switchAccount = show;
            return this;
        }

        public AntiAddictionFunctionConfig build() {
            return config;
        }
    }
}

/* Stand-in for the Pump download library (not served): how many tasks may run at once. */
package com.huxq17.download.config;

public class DownloadConfig {
    private static int maxRunningTaskNum = 3;

    public static int getMaxRunningTaskNum() {
        return maxRunningTaskNum;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int max = maxRunningTaskNum;

        public Builder setMaxRunningTaskNum(int max) {
            this.max = max;
            return this;
        }

        public void build() {
            maxRunningTaskNum = max;
        }
    }
}

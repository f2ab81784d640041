/*
 * Connection settings built by a Builder, which collects a connecting time, an auto-hold flag and
 * an RSSI read interval; build copies them into a new instance that exposes only getters, so the
 * values cannot change after build.
 */
package com.renravo.sdk;

public class HDeviceConnectionParameter {
    /**
     * Defaults are 0 and false when the matching Builder setter is never called.
     */
    private long connectingTime = 0;
    private boolean autoholdConnection = false;
    private long intervalReadRSSI = 0;

    public long getConnectingTime() {
        return connectingTime;
    }

    public long getIntervalReadRSSI() {
        return intervalReadRSSI;
    }

    public boolean isAutoholdConnection() {
        return autoholdConnection;
    }

    public static class Builder {
        private long bConnectingTime = 0;
        private boolean bAutoholdConnection = false;
        private long bIntervalReadRSSI = 0;

        public Builder setConnectingTime(long connectingTime) {
            // Negative values are replaced by 0 (for example, -500 becomes 0), so
            // getConnectingTime never returns a negative number.
            bConnectingTime = connectingTime >= 0 ? connectingTime: 0;
            return this;
        }

        public Builder setAutoholdConnection(boolean autoholdConnection) {
            bAutoholdConnection = autoholdConnection;
            return this;
        }

        public Builder setIntervalReadRSSI(long inrervalReadRSSI) {
            // Same clamping as setConnectingTime: a negative interval becomes 0.
            bIntervalReadRSSI = inrervalReadRSSI >= 0 ? inrervalReadRSSI: 0;
            return this;
        }

        /**
         * Each call returns a fresh instance, so one Builder can produce several objects, and
         * later setter calls do not change ones already built.
         */
        public HDeviceConnectionParameter build() {
            HDeviceConnectionParameter parameter = new HDeviceConnectionParameter();
            parameter.connectingTime = this.bConnectingTime;
            parameter.autoholdConnection = this.bAutoholdConnection;
            parameter.intervalReadRSSI = this.bIntervalReadRSSI;
            return parameter;
        }
    }
}

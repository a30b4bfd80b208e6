// Stand-in for the Tencent COS SDK (outside code): the service settings (app id, region, debug flag).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String appid;
    private final String region;
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder b) {
        appid = b.appid;
        region = b.region;
        debuggable = b.debuggable;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public String toString() {
        return "appid=" + appid + ", region=" + region + ", debuggable=" + debuggable;
    }

    public static class Builder {
        private String appid;
        private String region;
        private boolean debuggable;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        /** builds the config (the SDK names it builder) */
        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}

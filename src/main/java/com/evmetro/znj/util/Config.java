/*
 * Holds build-wide string and number constants, grouped into nested interfaces for registration,
 * host prefixes and payment; PACKAGENAME_SUFFIX always equals CITY.
 */
package com.evmetro.znj.util;

public interface Config {

    String CITY = "zzz";
    String PACKAGENAME_SUFFIX = CITY;
    String UMENG_ALIAS = "zaizhengzhouPush";
    String DEVICE_TYPE = "70";

    interface Register {
        int APP_TYPE = 70;
    }

    interface Host {
        String DEBUG_PREFIXES = "exampleappt";
        String RELEASE_PREFIXES = "exampleapp";
    }

    interface PayConfig {
        String WX_APP_ID = "YOUR_WX_APP_ID";
    }
}

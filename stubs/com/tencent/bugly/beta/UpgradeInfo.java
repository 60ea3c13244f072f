package com.tencent.bugly.beta;

/** Stand-in for the upgrade service's description of a new version. */
public class UpgradeInfo {

    public String versionName;
}

package com.tencent.bugly.beta;

/**
 * Stand-in for the upgrade service: there is no new version unless a test sets one with
 * {@link #setUpgradeInfo}.
 */
public class Beta {

    /**
     * Never read here; Bugly lays out its upgrade dialog from this id.
     */
    public static int upgradeDialogLayoutId;

    private static UpgradeInfo upgradeInfo;

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static void setUpgradeInfo(UpgradeInfo info) {
        upgradeInfo = info;
    }

    /**
     * Does nothing, so the upgrade info changes only through setUpgradeInfo; Bugly's check asks
     * its server for a new version.
     */
    public static void checkUpgrade() {
    }
}

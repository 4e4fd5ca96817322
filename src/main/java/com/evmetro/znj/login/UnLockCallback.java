package com.evmetro.znj.login;

/**
 * What the unlock fragments (fingerprint, pattern) report to their host activity.
 */
public interface UnLockCallback {

    /**
     * @param isSwitchLockPatther true to switch to the gesture pattern, false to the password
     *                            login
     */
    void onSwitchLoginWay(boolean isSwitchLockPatther);

    /** The fingerprint or pattern matched. */
    void onSuccessUnlock();
}

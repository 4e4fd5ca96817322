/*
 * Adds a re-lock check on resume for finance screens. If too long has passed since the last user
 * interaction or since the locally saved time, it shows a fingerprint dialog or, when no
 * fingerprint is set but a pattern is, a lock pattern dialog.
 */
package com.evmetro.znj.common;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.settings.widget.PatternLayout;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.orhanobut.logger.Logger;

public abstract class BaseFinanceActivity<T extends BasePresenter> extends BaseActivity<T> {

    private DialogPlus mDialogPlus;

    /**
     * Ten minutes in milliseconds, 600000.
     */
    private static final int TEN_MINUTES = 10 * 60 * 1000;

    @Override
    protected void onResume() {
        long timeStampZbbao = TimeUtils.getTimeStamp();
        long timeStampLocal = Util.getTimeStamp();
        Logger.d("timeStampLocal="+timeStampLocal+">>>>>>>>>>,"+(System.currentTimeMillis() - timeStampLocal));
        // E.g. a last touch at 1,000,000 ms and now at 1,600,000 gives 600,000, which meets the
        // limit; a local stamp of 0 is skipped, so only a positive stamp can trigger the second
        // check.
        if (System.currentTimeMillis() - timeStampZbbao >= TEN_MINUTES
                || (timeStampLocal > 0  && (System.currentTimeMillis() - timeStampLocal >= TEN_MINUTES))) {
            if (Util.hasFingerPrintPassword()) {
                DialogUtil.showConfirmFingerprintDialog(this);
                super.onResume();
                return;
            } else if (Util.hasPattern()) {
                mDialogPlus = DialogUtil
                        .showConfirmLockPatternDialog(this, new PatternLayout.Callback() {
                            @Override
                            public void onSuccess() {
                                mDialogPlus.dismiss();
                                // Resets the local stamp to 0 so its half of the check stays off
                                // until it is set again.
                                Util.updateTimeStamp(0L);
                            }

                            @Override
                            public void onError() {
                                ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_retry));
                            }
                        });
            }
        }
        super.onResume();
    }


}

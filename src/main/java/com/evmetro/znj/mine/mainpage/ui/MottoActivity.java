/*
 * Edits the user's signature line. The field is prefilled from the intent and capped by
 * LengthFilter. On confirm, the text is stored under "title" in the shared profile map, which the
 * presenter then submits, and the callback returns the text to the caller with RESULT_OK.
 * LengthFilter is also used by EditUserNameActivity.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.mainpage.presenter.MainPagePresenter;
import com.evmetro.znj.mine.mainpage.presenter.contract.MainPageContract;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.Map;

public class MottoActivity extends BaseActivity<MainPageContract.Presenter> implements MainPageContract.EditUserInfoView {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.motto_et)
    EditText mMotto;
    private static final int MAX_MOTTO_LENGTH = 15;
    private String initString;
    private MainPagePresenter mPresenter;
    private TextView mRightMenu;

    @Override
    protected void parserIntent() {
        super.parserIntent();
        initString = getIntent().getStringExtra("KEY_EDIT_USER_INFO");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle(R.string.mine_signature);
        mToolbar.setRigthText(R.string.bianmin_confirm, R.color.font_color_ababab_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mottoString = mMotto.getText().toString();

                Map<String, String> map = EditMyPageFragment.map;
                // No validation happens here: an empty or unchanged signature is sent too, and the
                // shared map keeps the new title afterwards.
                map.put("title", mottoString);

                mPresenter.editUserInfo(map, new Runnable() {
                    @Override
                    public void run() {
                        mProgressUtil.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("key_edit_user_info_back", mottoString);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
        mRightMenu = mToolbar.getRightText();
        mRightMenu.setEnabled(true);
        mRightMenu.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        mMotto.setText(initString);
        mMotto.setSelection(initString.length());
        mMotto.setFilters(new InputFilter[]{new LengthFilter(MAX_MOTTO_LENGTH)});
    }

    private void initData() {
        mPresenter = new MainPagePresenter(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_motto);
    }

    /**
     * Required by EditUserInfoView; this screen ignores delivered content.
     */
    @Override
    public void showContent(String strings) {

    }

    /**
     * Truncates insertions so the whole text never exceeds mMax chars, keeps surrogate pairs
     * whole, and shows a toast when input is cut or refused.
     */
    protected static class LengthFilter implements InputFilter {
        private final int mMax;

        LengthFilter(int max) {
            mMax = max;
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed. Example: mMax 15, dest 14 chars and a
            // pure insert (dstart == dend) give keep = 15 - 14 = 1.
            int keep = mMax - (dest.length() - (dend - dstart));
            // With no room left, the insertion is refused by returning an empty replacement.
            if (keep <= 0) {
                doWhenNotEnoughLength();
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // Turns keep into an end index within source: with keep 1 and "ab" typed at start
                // 0, the result is "a" and a toast.
                keep += start;
                // Avoids splitting a surrogate pair: if the last kept char is a high surrogate it
                // is dropped too, so an emoji typed with one slot left becomes empty, without a
                // toast.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                doWhenNotEnoughLength();
                return source.subSequence(start, keep);
            }
        }

        /**
         * The message always quotes MAX_MOTTO_LENGTH, whatever mMax was given.
         */
        private void doWhenNotEnoughLength() {
            ToastUtil.showShortToast(R.string.toast_motto_max_length, MAX_MOTTO_LENGTH);
        }

        public int getMax() {
            return mMax;
        }
    }
}

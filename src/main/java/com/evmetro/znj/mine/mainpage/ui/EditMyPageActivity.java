/*
 * Hosts EditMyPageFragment and reports back what the user changed when the screen closes. The
 * fragment is kept in a field so finish can ask it which edits happened and build one result
 * intent from them.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.evmetro.lib.utils.TranslucentBarUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;

public class EditMyPageActivity extends BaseActivity {
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_edit_my_page);
        TranslucentBarUtils.setStatusBarTransparent(getWindow(), false, false);
    }

    EditMyPageFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager has already restored the fragment into
        // edit_my_page_box. Reusing it avoids adding a second copy on top.
        if (savedInstanceState != null) {
            fragment = (EditMyPageFragment) getSupportFragmentManager().findFragmentById(R.id.edit_my_page_box);
            if (fragment != null) {
                return;
            }
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment = new EditMyPageFragment();
        fragmentTransaction.add(R.id.edit_my_page_box, fragment);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Each changed item adds an extra to the same intent and sets RESULT_OK again, so the last
        // call still carries every extra. If nothing changed, no result is set and the caller gets
        // RESULT_CANCELED.
        if (fragment.getHasEditUserBackground()) {
            intent.putExtra("key_has_edit_user_background", true);
            setResult(RESULT_OK, intent);
        }
        String editAvatarUrl = fragment.getNewAvatarUrl();
        if (!TextUtils.isEmpty(editAvatarUrl)) {
            intent.putExtra("key_avatar_string", editAvatarUrl);
            setResult(RESULT_OK, intent);
        }
        if (fragment.getHasEditMotto()) {
            intent.putExtra("key_title", fragment.getNewMotto());
            setResult(RESULT_OK, intent);
        }
        if (fragment.getHasEditUserName()) {
            intent.putExtra("key_username", fragment.getNewUserName());
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }
}

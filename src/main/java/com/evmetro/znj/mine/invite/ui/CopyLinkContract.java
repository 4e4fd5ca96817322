package com.evmetro.znj.mine.invite.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;
import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.login.entity.UserInfo;

/**
 * The invite link page: the inviter's avatar, the link and its QR code.
 */
public class CopyLinkContract {
    public interface View extends BaseView<Presenter> {
        void showUserInfo(UserInfo userInfo);
        void showUserHeaderImg();
    }

    public interface Presenter extends BasePresenter {
        void getUserInfo();
        String handleUrl();
        void createQrCode(String content, Bitmap logoBm, ImageView imageView);
    }
}

/*
 * Provides an abstract comment-input fragment that combines a text box, an emoji panel, an "add"
 * panel with an anonymous toggle, and a photo panel. At most one of the three panel containers is
 * shown at a time, and opening the keyboard collapses all of them. Text from the send button, and
 * photos from the gallery or the camera, all go to sendComment, which subclasses override. Text
 * sends pass null photos, and photo sends pass empty text. Emoji taps append tokens to the text
 * box, and EmojiUtil re-renders the whole text after every change.
 */
package com.evmetro.znj.broadcast.vdetail;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.Emoji;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.FaceFragment;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.order.commment.InputContentChangeListener;
import com.evmetro.znj.mine.order.commment.PopulateImgLayout;
import com.evmetro.znj.photo.choose.ChoosePhotoFragment;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class MessageFragment<T extends BasePresenter> extends ChoosePhotoFragment<T> implements InputContentChangeListener
        , FaceFragment.OnEmojiClickListener {

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.topic_add_ll)
    LinearLayout addContainer;
    @BindView(R.id.img_container)
    FrameLayout imgContainer;
    @BindView(R.id.fl_container)
    FrameLayout emojiContainer;
    @BindView(R.id.topic_et_reply)
    EditText etReply;
    @BindView(R.id.rel_keybroad)
    LinearLayout relKeybroad;

    @BindView(R.id.community_populate_layout)
    PopulateImgLayout populateImgLayout;

    //匿名
    @BindView(R.id.btn_anonymous)
    LinearLayout anonyBtn;
    @BindView(R.id.btn_img)
    LinearLayout imgBtn;
    @BindView(R.id.icon_forum_post_add)
    View mAddView;

    @BindView(R.id.forum_img_anonymous)
    ImageView anonyIcon;
    @BindView(R.id.forum_text_anonymous)
    TextView anonyTv;

    /**
     * Toggled between 0 and 1 by each anonymous tap in handlerClick. It starts at 0, matching the
     * initial non-anonymous state.
     */
    private int anonymous_flag = 0;//非匿名

    private int sendType = 0;

    @OnClick(R.id.btn_img)
    void imgOnClick() {
        handlerClick(3);
    }

    @OnClick(R.id.btn_anonymous)
    void anonyOnClick() {
        handlerClick(4);
    }

    @OnClick(R.id.tv_community_comment_commit)
    void sendMsg() {
        // Text is trimmed before sending. A null photo list marks a text-only comment.
        sendComment(etReply.getText().toString().trim(), null);
    }

    /**
     * Does nothing by default, so a subclass must override it for any comment to be sent.
     */
    protected void sendComment(String content, List<String> photoPaths){};

    @OnClick(R.id.rel_keybroad)
    void keybroadOnClick() {
        // Users who are not logged in are sent to login instead of the keyboard; the add and emoji
        // buttons follow the same rule.
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(getContext());
        } else {
            keybroadClick();
        }
    }

    @OnClick(R.id.btn_add)
    void addOnClick() {
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(getContext());
        } else {
            // Picking from gallery or camera later ends in chooseGalleryPhoto or takePhoto below.
            DialogUtil.showSelectPicDialog(getContext(), listener);
        }
    }

    @OnClick(R.id.btn_emoji)
    void emojiOnClick() {
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(getContext());
        } else {
            handlerClick(2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etReply.setHint(R.string.broadcast_video_comment_tip);
        etReply.setText("");
        // Focus is requested before the focus listener is attached, so this initial focus does not
        // run keybroadClick.
        etReply.requestFocus();
        mAddView.setBackgroundResource(R.drawable.forum_post_img);
        FaceFragment faceFragment = FaceFragment.Instance();
        faceFragment.setListener(this);
        // The emoji picker is added into the emoji container through the activity's fragment
        // manager.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_container, faceFragment).commit();
        etReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keybroadClick();
                }
            }
        });

        //初始化
        populateImgLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Util.getDimensionPixelSize(R.dimen.dp_120)));

        bindListener();

        // Touching the empty area collapses every panel and hides the keyboard. Returning false
        // leaves the touch unconsumed, so normal handling still happens.
        mEmptyView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                addContainer.setVisibility(View.GONE);
                imgContainer.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                hide_keyboard_from(getContext(), relKeybroad);
                return false;
            }
        });
    }

    private void bindListener() {
        populateImgLayout.setSelectPicListener(listener);

        populateImgLayout.setInputListener(this);
    }

    //编辑点击
    protected void keybroadClick() {
        // Panels are collapsed first so the keyboard never shares the screen with one of them.
        addContainer.setVisibility(View.GONE);
        imgContainer.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        show_keyboard_from(getActivity(), relKeybroad);
        sendType = 1;
    }

    /**
     * keyboard input 点击事件
     * <p>
     * params int type 1：点击添加   2：点击表情  3：点击图片 4：点击匿名
     */
    private void handlerClick(int type) {
        // Each type sets which containers are visible. The keyboard is hidden after the switch for
        // every type, including values that match no case.
        switch (type) {
            case 1://点击添加
                addContainer.setVisibility(View.VISIBLE);
                imgContainer.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                break;
            case 2://点击表情
                addContainer.setVisibility(View.GONE);
                imgContainer.setVisibility(View.GONE);
                // The emoji panel becomes visible 100 ms later, after the keyboard hide at the end
                // of this method has been issued.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiContainer.setVisibility(View.VISIBLE);
                    }
                }, 100);
                break;
            case 3://点击图片
                addContainer.setVisibility(View.GONE);
                imgContainer.setVisibility(View.VISIBLE);
                emojiContainer.setVisibility(View.GONE);
                break;
            case 4://点击匿名
                // The anonymous toggle keeps the add panel open, because that is where the toggle
                // and its label are shown.
                addContainer.setVisibility(View.VISIBLE);
                imgContainer.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                //匿名和非匿名提醒文字和图片的切换
                if (anonymous_flag == 0) {
                    anonymous_flag = 1;
                    anonyIcon.setImageResource(R.drawable.forum_post_anonymous);
                    anonyTv.setText("取消匿名");
                } else if (anonymous_flag == 1) {
                    anonymous_flag = 0;
                    anonyIcon.setImageResource(R.drawable.forum_post_cancel_anonymous);
                    anonyTv.setText("匿名回复");
                }
                break;
        }
        hide_keyboard_from(getContext(), relKeybroad);
    }

    @Override
    public void onChange(boolean isCanSend) {
    }

    @Override
    protected int getMaxCount() {
        // Caps photo selection at 6 images.
        return 6;
    }

    @Override
    protected void chooseGalleryPhoto(ArrayList<String> chooseImgList) {
        // An empty or null selection sends nothing. Otherwise all chosen paths go out together
        // with empty text.
        if (!ListUtils.isEmpty(chooseImgList)) {
            sendComment("", chooseImgList);
        }
    }

    @Override
    protected void takePhoto(String mCurrentPhotoPath) {
        // A null or empty camera path sends nothing. A valid path is wrapped in a one-item list.
        if (!StringUtils.isEmpty(mCurrentPhotoPath)) {
            ArrayList<String> photoPaths = new ArrayList<>();
            photoPaths.add(mCurrentPhotoPath);
            sendComment("", photoPaths);
        }
    }

    //删除最后一个表情或字符
    @Override
    public void onEmojiDelete() {
        String text = etReply.getText().toString();
        if (!text.isEmpty()) {
            String lastChar = null;
            // Looks only at the end of the text, not at the cursor position.
            lastChar = text.substring(text.length() - 1, text.length());
            if ("]".equals(lastChar)) {
                // A trailing "]" is treated as the end of an emoji token, so everything from the
                // last "[" to the end is removed at once. For example, "hi[smile]" becomes "hi".
                // With no "[" present, a single delete key press is sent instead.
                int index = text.lastIndexOf("[");// 从后向前 第一个 [
                if (index == -1) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    etReply.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    displayTextView();
                } else {
                    etReply.getText().delete(index, text.length());
                    displayTextView();
                }
                return;
            }
            // For any other last character, a delete key press is sent to the EditText, which
            // deletes relative to its cursor.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            etReply.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            displayTextView();
        }
    }

    //添加表情
    @Override
    public void onEmojiClick(Emoji emoj) {
        if (emoj != null) {
            Editable edit = etReply.getEditableText();// 以前的内容
            // The emoji's content is appended at the end, whatever the cursor position.
            edit.append(emoj.getContent());

            etReply.setSelection(etReply.getText().length());
            // The cursor is placed at the end both through the EditText and directly on its text.
            Selection.setSelection(etReply.getText(), etReply.getText().length());
            etReply.requestFocus();
        }
        // Runs even when emoj is null, so the text is re-rendered in that case too.
        displayTextView();
    }

    private void displayTextView() {
        try {
            // The whole text is re-rendered on each call, and the cursor is then moved to the end.
            // If EmojiUtil throws IOException, the trace is printed and the cursor is not moved.
            EmojiUtil.handlerEmojiText(etReply,etReply.getText().toString(),getActivity());
            etReply.setSelection(etReply.getText().length());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

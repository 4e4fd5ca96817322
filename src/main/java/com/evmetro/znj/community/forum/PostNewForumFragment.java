/*
 * Fragment screen for writing a forum post. The post has a title, a body, up to six images and
 * emoji, an anonymous toggle and, only when the presenter grants permission, a title colour and a
 * pin toggle. onViewCreated creates the presenter, loads the colour array and the Realm helper,
 * then calls initView, which reads the arguments, requests the permission check, adds the emoji
 * fragment, builds both popups and attaches listeners. Clicks and focus changes set
 * current_handle, and setOnContentFoucsChange uses it to show the keyboard, the image grid or the
 * emoji panel below the editor. Submitting validates the input by type, builds a string map and
 * passes it to the presenter with or without image paths; success arrives in postForumSuccess and
 * the permission answer in checkPermissionStatus.
 */
package com.evmetro.znj.community.forum;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.presenter.PostNewForumPresenter;
import com.evmetro.znj.community.forum.presenter.contract.PostNewForumContract;
import com.evmetro.znj.community.forum.widget.Emoji;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.FaceFragment;
import com.evmetro.znj.community.forum.widget.MyAnonymousPopupWindow;
import com.evmetro.znj.community.forum.widget.MyForumColorSelectPopWindow;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.mine.order.commment.InputContentChangeListener;
import com.evmetro.znj.mine.order.commment.PopulateImgLayout;
import com.evmetro.znj.photo.choose.ChoosePhotoFragment;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发表新帖
 *
 */
public class PostNewForumFragment extends ChoosePhotoFragment<PostNewForumContract.Presenter> implements InputContentChangeListener, View.OnFocusChangeListener,
        FaceFragment.OnEmojiClickListener, PostNewForumContract.View {

    @BindView(R.id.et_forum_post_topic)
    TextInputEditText editTextTopic;

    @BindView(R.id.et_forum_post_content)
    TextInputEditText editTextContent;

    @BindView(R.id.publish_forum_name)
    TextView tvForumName;

    @BindView(R.id.community_populate_layout)
    PopulateImgLayout populateImgLayout;

    @BindView(R.id.img_container)
    FrameLayout imgContainer;

    @BindView(R.id.rel_keybroad)
    RelativeLayout relKeybroad;
    /**
     * Active bottom panel: 0 means keyboard, 1 the image grid, 2 the emoji panel;
     * setOnContentFoucsChange switches on it, so any other value changes no panel.
     */
    private int current_handle = 0;

    @BindView(R.id.fl_container)
    FrameLayout container;

    @BindView(R.id.icon_forum_post_anonymous)
    ImageView anonymous;

    @BindView(R.id.forum_post_img_num)
    BadgeView imgNum;

    /**
     * Flipped between 0 and 1 by showAnonymousPopWindow and sent as "isAnonymous" in every
     * submission map.
     */
    private int is_anonymous = 0; //// 发帖是否匿名:0不匿名，1匿名
    private MyAnonymousPopupWindow anonymousPopupWindow;
    /**
     * Label chosen by the anonymous toggle; it is applied to the popup only in the delayed
     * runnable, so it must be set before that runs.
     */
    private String text = "";

    @BindView(R.id.topic_color_item)
    TextImageView topicColorItem;
    private MyForumColorSelectPopWindow colorSelectPopWindow;
    /**
     * Starts as black and is replaced by an entry of colors when the colour popup reports a
     * position; it is sent as "color" only when permission is true.
     */
    private String colorSelect = "#000000";
    private int colorPos = 0;
    /**
     * Loaded in onViewCreated from forum_topic_color_array and indexed by the position the colour
     * popup returns.
     */
    String[] colors;

    @BindView(R.id.container_top)
    LinearLayout topColorContainer;

    @BindView(R.id.icon_top_select)
    ImageView topSelect;

    /**
     * 0 or 1, flipped by showTopSelect and sent as "isTop" only when permission is true.
     */
    private int is_top = 0;

    /**
     * Parsed from the "forum_post_id" argument; if that argument is empty it stays 0 and no
     * permission check is requested.
     */
    private int forumId;

    private String programId;

    /**
     * 2 selects the radio submission path and makes the title optional unless permitted; 1 makes
     * title validation mandatory.
     */
    private int type;

    /**
     * Written only by checkPermissionStatus; it gates the colour and pin controls, the type 2
     * title field and the extra keys in both submission maps.
     */
    private boolean permission = false;

    /**
     * Limits in characters on trimmed text: title 1 to 50, body 5 to 5000, matching the toast
     * messages in the checks.
     */
    private int maxTitleCount = 50;
    private int minTitleCount = 1;
    private int maxContentCount = 5000;
    private int minContentCount = 5;

    /**
     * Obtained in onViewCreated, used for sensitive-word lookups in every check, and closed in
     * onDestroy.
     */
    private RealmHelper helper;

    private PostNewForumPresenter mPresenter;

    /**
     * Packs the values under the keys that initView reads back. The forum id travels as a string
     * and is parsed to an int there, so a non-numeric id makes Integer.parseInt throw.
     */
    public static PostNewForumFragment newInstance(String forumId, String forumName, int type, String programId) {
        PostNewForumFragment postNewForumFragment = new PostNewForumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_forum_name", forumName);
        bundle.putString("forum_post_id", forumId);
        bundle.putString("intent_key_program_id", programId);
        bundle.putInt("intent_key_post_forum_type", type);
        postNewForumFragment.setArguments(bundle);
        return postNewForumFragment;
    }

    /**
     * Reads type and forumId, so initView must assign both before it calls this.
     */
    private void checkPermission() {
        mPresenter.checkPermission(type, forumId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initView because initView calls checkPermission, which dereferences
        // mPresenter.
        mPresenter = new PostNewForumPresenter(this);
        // Must be loaded before the colour popup callback runs, since the callback indexes this
        // array.
        colors = getActivity().getResources().getStringArray(R.array.forum_topic_color_array);
        helper = RealmHelper.getInstance();
        initView();
    }

    /**
     * 提交新帖
     */
    protected void submitNewForum() {
        // Nothing is sent unless checkPostForum passes; a failing check has already shown its own
        // toast.
        if (checkPostForum()) {
            if (type == 2) {
                submitRadioForum();
            } else {
                submitForum();
            }
        }
    }

    private void submitRadioForum() {
        // Uses the upload variant whenever the image layout holds at least one path, and otherwise
        // the plain call with the map alone.
        if (!ListUtils.isEmpty(populateImgLayout.getPathList())) {
            mPresenter.postRadioNewForumWithPics(populateRadioData(), populateImgLayout.getPathList());
        } else {
            mPresenter.postRadioNewForum(populateRadioData());
        }
    }

    private void submitForum() {
        //有图片
        if (!ListUtils.isEmpty(populateImgLayout.getPathList())) {
            mPresenter.postNewForumWithPics(populateData(), populateImgLayout.getPathList());
        } else { //没有图片
            mPresenter.postNewForum(populateData());
        }
    }

    /**
     * Every value is stored as a string, for example is_anonymous 1 becomes "1". The subject is
     * always included here, while colour and isTop are included only with permission; the content
     * is taken as typed.
     */
    private Map<String, String> populateData() {
        Map<String, String> map = new HashMap<>();
        map.put("subject", editTextTopic.getText().toString().trim());
        if (permission) {
            map.put("color", colorSelect + "");
            map.put("isTop", is_top + "");
        }
        map.put("forumId", forumId + "");
        map.put("content", editTextContent.getText().toString());
        map.put("isAnonymous", is_anonymous + "");

        return map;
    }

    /**
     * Unlike populateData, the subject is included only with permission (matching the title being
     * hidden otherwise for type 2), programId is added, and the content is trimmed.
     */
    private Map<String, String> populateRadioData() {
        Map<String, String> map = new HashMap<>();
        if (permission) {
            map.put("color", colorSelect + "");
            map.put("isTop", is_top + "");
            map.put("subject", editTextTopic.getText().toString().trim());
        }
        map.put("forumId", forumId + "");
        map.put("programId", programId);
        map.put("content", editTextContent.getText().toString().trim());
        map.put("isAnonymous", is_anonymous + "");
        return map;
    }


    private void initView() {
        String forumIdStr = getArguments().getString("forum_post_id");
        type = getArguments().getInt("intent_key_post_forum_type");
        // With an empty id, forumId stays 0, no permission request is made and permission stays
        // false, so colour and pin are never sent.
        if (!StringUtils.isEmpty(forumIdStr)) {
            forumId = Integer.parseInt(forumIdStr);
            checkPermission();
        }
        programId = getArguments().getString("intent_key_program_id");
        setImgNum();
        tvForumName.setText(Util.getString(R.string.forum_module_name, getArguments().getString("key_forum_name")));
        // Fixes the image grid height at dp_120 while the width matches the parent.
        populateImgLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getDimensionPixelSize(R.dimen.dp_120)));
        FaceFragment faceFragment = FaceFragment.Instance();
        faceFragment.setListener(this);
        // The emoji fragment is placed into fl_container and reports picks and deletes back
        // through this fragment as its listener.
        getContext().getSupportFragmentManager().beginTransaction().add(R.id.fl_container, faceFragment).commit();
        anonymousPopupWindow = new MyAnonymousPopupWindow(getContext());
        // The popup gives a position; it is mapped to colors and applied to the title text. An
        // entry that Color.parseColor cannot read would make it throw.
        colorSelectPopWindow = new MyForumColorSelectPopWindow(getContext(), new MyForumColorSelectPopWindow.callback() {
            @Override
            public void setColor(int position) {
                colorPos = position;
                colorSelect = colors[colorPos];
                editTextTopic.setTextColor(Color.parseColor(colorSelect));
            }
        });
        setImgContainerHeight();
        bindListener();
    }

    private void setImgContainerHeight() {
        int marginTb = Util.getDimensionPixelSize(R.dimen.dp_10);
        int margin = DensityUtils.getDimensionPixelSize(getContext(), R.dimen.dp_10);
        // four image cells per row, two rows
        int imgWidth = (DensityUtils.getScreenWidthPixel(getContext()) - margin - marginTb * 4) / 4;

        // For example, on a 1080 px screen where dp_10 is 30 px: (1080 − 30 − 120) / 4 = 232 px
        // per cell, so the height is dp_30 (90 px) + 2 × 232 = 554 px.
        int container_height = Util.getDimensionPixelSize(R.dimen.dp_30) + imgWidth * 2;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imgContainer.getLayoutParams();
        linearParams.height = container_height;
        imgContainer.setLayoutParams(linearParams);
    }

    private void bindListener() {
        populateImgLayout.setSelectPicListener(listener);
        populateImgLayout.setInputListener(this);
        editTextContent.setOnFocusChangeListener(this);
        editTextTopic.setOnFocusChangeListener(this);
        editTextTopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clears the title when the whole text is a single space or line break, so the
                // title cannot start blank; for example " " is cleared but "a " is kept.
                if (start == 0 && (charSequence.toString().equals(" ") || charSequence.toString().equals("\r\n") || charSequence.toString().equals("\n"))) {
                    editTextTopic.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Checks the trimmed title: a length outside 1 to 50 or any sensitive word shows a toast and
     * returns false. A 51-character title fails the length check before any word lookup.
     */
    private boolean checkSqPostForum() {
        boolean result = false;
        String content = editTextTopic.getText().toString().trim();
        if (content.length() > maxTitleCount || content.length() < minTitleCount) {
            ToastUtil.showShortToast("标题字数为1-50字");
        } else {
            String senWord = helper.getSensitiveWord(content);
            if (!TextUtils.isEmpty(senWord)) {
                String toast = Util.getString(R.string.toast_submit_error_sensitive_word, senWord);
                ToastUtil.showShortToast(toast);
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Type 2 checks the title first through checkFmPostForum and type 1 through checkSqPostForum;
     * any other type skips the title. Then the trimmed body must be 5 to 5000 characters, contain
     * no sensitive word and fail StringUtils.isEnter. For example, a body of "  hi  " trims to 2
     * characters and is rejected.
     */
    private boolean checkPostForum() {
        boolean reslut = false;
        boolean fmReslut = true;

        if (type == 2) {
            fmReslut = checkFmPostForum();
        }
        if (fmReslut) {
            if (type == 1) {
                if (!checkSqPostForum()) {
                    return false;
                }
            }

            String content = editTextContent.getText().toString().trim();
            if (content.length() > maxContentCount || content.length() < minContentCount) {
                ToastUtil.showShortToast("正文字数为5-5000字");
            } else {
                String senWord = helper.getSensitiveWord(content);
                if (!TextUtils.isEmpty(senWord)) {
                    String toast = Util.getString(R.string.toast_submit_error_sensitive_word, senWord);
                    ToastUtil.showShortToast(toast);
                } else if (StringUtils.isEnter(content)) {
                    ToastUtil.showShortToast("请输入正确内容!");
                } else {
                    reslut = true;
                }
            }
        }
        return reslut;
    }

    /**
     * The title is checked only with permission, because that is when checkPermissionStatus shows
     * the title field for type 2; without permission it passes.
     */
    private boolean checkFmPostForum() {
        if (permission) {
            String content = editTextTopic.getText().toString().trim();
            if (content.length() > maxTitleCount || content.length() < minTitleCount) {
                ToastUtil.showShortToast("标题字数为1-50字");
                return false;
            }
            String senWord = helper.getSensitiveWord(content);
            if (!TextUtils.isEmpty(senWord)) {
                String toast = Util.getString(R.string.toast_submit_error_sensitive_word, senWord);
                ToastUtil.showShortToast(toast);
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.icon_forum_post_emjo)
    void showEmjo() {
        // setOnContentFoucsChange already shows the emoji panel and hides the keyboard; the
        // delayed runnable sets the panel visible again 100 ms later, after the hide request.
        current_handle = 2;
        setOnContentFoucsChange();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    @OnClick(R.id.icon_forum_post_img)
    void showImg() {
        current_handle = 1;
        setOnContentFoucsChange();
    }

    @OnClick(R.id.icon_forum_post_anonymous)
    void showAnonymous() {
        showAnonymousPopWindow(anonymous);
    }

    @OnClick(R.id.et_forum_post_content)
    void showContetClick() {
        current_handle = 0;
        setOnContentFoucsChange();
    }

    @OnClick(R.id.et_forum_post_topic)
    void showTopicClick() {
        current_handle = 0;
        setTopicFocusChange();
    }

    @OnClick(R.id.topic_color_item)
    void showColorDialog() {
        showColorSelectPopWindow(topicColorItem);
    }

    @OnClick(R.id.container_top)
    void showTopSelect() {
        // Toggles between 0 and 1 and swaps the icon to match; any other value would be left
        // unchanged.
        if (is_top == 0) {
            is_top = 1;
            topSelect.setImageResource(R.drawable.icon_top_checked);
        } else if (is_top == 1) {
            is_top = 0;
            topSelect.setImageResource(R.drawable.icon_top_uncheck);
        }
    }

    private void showAnonymousPopWindow(View v) {
        // The flag flips before the popup is shown, so the label names the next action: after
        // turning anonymity on, it offers to cancel it.
        if (is_anonymous == 0) {
            is_anonymous = 1;
            anonymous.setImageResource(R.drawable.forum_post_anonymous);
            text = "取消匿名";
        } else if (is_anonymous == 1) {
            is_anonymous = 0;
            anonymous.setImageResource(R.drawable.forum_post_cancel_anonymous);
            text = "匿名发表";
        }
        anonymousPopupWindow.showUpWindow(v);
        // After 500 ms, the popup is made non-focusable and given the label, but only if it is
        // still showing by then.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (anonymousPopupWindow != null && anonymousPopupWindow.isShowing()) {
                    anonymousPopupWindow.setFocusAble(false);
                    anonymousPopupWindow.setText(text);
                }
            }
        }, 500);
    }

    private void showColorSelectPopWindow(View v) {
        // Posting defers showing the popup until the current click handling has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                colorSelectPopWindow.showDownWindow(v);
            }
        });

    }

    private void setImgNum() {
        // The badge is hidden when no image is chosen and otherwise shows the count.
        imgNum.setVisibility(View.GONE);
        int num = populateImgLayout.getPathList().size();
        imgNum.setVisibility(num == 0 ? View.GONE : View.VISIBLE);
        imgNum.setNumber(num);
    }

    @Override
    public void onChange(boolean isInput) {
        setImgNum();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_new_forum;
    }

    @Override
    protected int getMaxCount() {
        // Remaining slots toward a limit of six; for example, with four images chosen the picker
        // may add two more.
        return 6 - populateImgLayout.getPathList().size();
    }

    @Override
    protected void chooseGalleryPhoto(ArrayList<String> chooseImgList) {
        // Each chosen path is appended to the grid before the badge count is refreshed once.
        for (String path : chooseImgList) {
            populateImgLayout.populateImage(path);
        }
        setImgNum();

    }

    @Override
    protected void takePhoto(String mCurrentPhotoPath) {
        populateImgLayout.populateImage(mCurrentPhotoPath);
        setImgNum();
    }

    @Override
    public void onFocusChange(View view, boolean hasfocus) {
        // Only gaining focus reacts; losing focus is ignored, so panels change only when a field
        // takes focus.
        switch (view.getId()) {
            case R.id.et_forum_post_topic:
                if (hasfocus) {
                    current_handle = 0;
                    setTopicFocusChange();
                }
                break;
            case R.id.et_forum_post_content:
                if (hasfocus) {
                    current_handle = 0;
                    setOnContentFoucsChange();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the toolbar row, then shows one of keyboard, image grid or emoji panel according to
     * current_handle.
     */
    private void setOnContentFoucsChange() {
        relKeybroad.setVisibility(View.VISIBLE);
        switch (current_handle) {
            case 0:
                showContentView(true, false, false);
                break;
            case 1:
                showContentView(false, true, false);
                break;
            case 2:
                showContentView(false, false, true);
                break;
            default:
                break;
        }
    }

    private void showContentView(boolean showKeybroad, boolean showImageView, boolean showEmoji) {
        if (showKeybroad) {
            // The soft keyboard is hidden whenever the image grid or emoji panel is chosen, so
            // both cannot be open at once.
            show_keyboard_from(getContext(), relKeybroad);
        } else {
            hide_keyboard_from(getContext(), relKeybroad);
        }
        imgContainer.setVisibility(showImageView ? View.VISIBLE : View.GONE);
        populateImgLayout.setVisibility(showImageView ? View.VISIBLE : View.GONE);
        container.setVisibility(showEmoji ? View.VISIBLE : View.GONE);
    }


    private void setSelectionPos(int selection) {
        editTextContent.setSelection(selection);
    }

    /**
     * While the title is edited, the keyboard is shown and the toolbar row, image grid and emoji
     * panel are all hidden.
     */
    private void setTopicFocusChange() {
        show_keyboard_from(getContext(), relKeybroad);
        imgContainer.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        populateImgLayout.setVisibility(View.GONE);
        relKeybroad.setVisibility(View.GONE);
    }

    /**
     * Always deletes from the end of the body, whatever the cursor position. If the text ends with
     * "]", everything from the last "[" is removed as one emoji token, for example "hi[smile]"
     * becomes "hi"; with no "[", or with any other last character, a single backspace key event is
     * sent. Each path re-renders the emoji spans afterwards.
     */
    @Override
    public void onEmojiDelete() {
        String text = editTextContent.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                editTextContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                displayTextView();
                return;
            }
            editTextContent.getText().delete(index, text.length());
            displayTextView();
            return;
        }
        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(action, code);
        editTextContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        displayTextView();
    }

    /**
     * Re-renders emoji codes in the whole body through EmojiUtil and then puts the cursor at the
     * end; an IOException is only printed.
     */
    private void displayTextView() {
        try {
            EmojiUtil.handlerEmojiText(editTextContent, editTextContent.getText().toString(), getActivity());
            setSelectionPos(editTextContent.getText().length());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        // A null emoji appends nothing, but the text is still re-rendered.
        if (emoji != null) {
            Editable editable = editTextContent.getEditableText();
            // The emoji code is appended at the end, the cursor is moved to the end, and focus
            // returns to the body.
            editable.append(emoji.getContent());
            editTextContent.setSelection(editTextContent.getText().length());
            Selection.setSelection(editTextContent.getText(), editTextContent.getText().length());
            editTextContent.requestFocus();
        }
        displayTextView();
    }

    @Override
    public void onDestroy() {
        // Stops presenter work before closing the Realm helper, and both run before the superclass
        // teardown.
        mPresenter.unSubscribe();
        helper.close();
        super.onDestroy();
    }

    @Override
    public void postForumSuccess() {
        ToastUtil.showSuccessWithMsg("发表成功");
        // getActivity returns null once the fragment is detached; in that case the success toast
        // still shows, but no result is set and nothing finishes.
        PostNewForumActivity activity = (PostNewForumActivity) getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void checkPermissionStatus(boolean permission) {
        this.permission = permission;
        // Colour and pin controls follow the permission. The title field's visibility is changed
        // only for type 2, so for other types it stays as the layout sets it.
        topicColorItem.setVisibility(permission ? View.VISIBLE : View.GONE);
        topColorContainer.setVisibility(permission ? View.VISIBLE : View.GONE);
        if(type == 2) {
            editTextTopic.setVisibility(permission ? View.VISIBLE : View.GONE);
        }
    }

}

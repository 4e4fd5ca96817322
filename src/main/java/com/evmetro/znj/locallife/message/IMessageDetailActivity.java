/*
 * Chat screen with one other user: it loads and pages the conversation through
 * IMessageDetailPresenter, sends text, emoji and photo messages, and keeps an unsent draft in
 * Realm per friend id. onCreate reads friendUid from the intent extras, then initView builds the
 * presenter and adapter, restores any draft, wires pull-to-refresh paging and starts the first
 * load. The presenter answers through showContent, loadComplete and clearMessageEdit. Camera and
 * gallery picks come back through onActivityResult. Drafts are saved on back navigation and
 * deleted when a message clears the input.
 */
package com.evmetro.znj.locallife.message;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.BMapManager;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StorageUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ChoosePhotoListener;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.community.forum.widget.Emoji;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.FaceFragment;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.photo.gallery.GalleryActivity;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IMessageDetailActivity extends BaseActivity<IMessageDetailContract.Presenter> implements IMessageDetailContract.View, FaceFragment.OnEmojiClickListener, IMessageDetailAdapter.ClickImgListener {
    @BindView(R.id.ptr_message_im)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.topic_et_reply)
    EditText replyEditText;
    /**
     * Assigned in initView and used for every presenter call; onDestroy calls unSubscribe on it.
     */
    IMessageDetailPresenter mPresenter;
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;
    @BindView(R.id.send_msg)
    AwesomeTextView sendButton;
    @BindView(R.id.rel_keybroad)
    LinearLayout relKeybroad;
    @BindView(R.id.fl_container)
    FrameLayout emojiContainer;
    LinearLayoutManager linearLayoutManager;

    private RecyclerView mRecyclerView;
    private IMessageDetailAdapter msgAdapter;
    private String friendUid;
    /**
     * Paging cursor: the id of the first item of the latest page received, sent with
     * pull-to-refresh to fetch the next page; it stays null until a non-empty page arrives.
     */
    private String lastId;
    /**
     * Set by createImageFile just before the camera starts and read when REQUEST_TAKE_PHOTO
     * returns.
     */
    private String mCurrentPhotoPath;

    RealmHelper realmHelper;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Realm helper comes first because initView queries the stored draft.
        realmHelper = RealmHelper.getInstance();
        getBundle();
        initView();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The draft is saved after super.onBackPressed, reading the input that is still in place.
        saveDraft();
    }

    public void saveDraft() {
        // No friend id means nothing is saved. Non-empty text, untrimmed so spaces count, is
        // stored; empty text deletes the stored draft. friendUid must parse as an int, or
        // NumberFormatException is thrown.
        if (!TextUtils.isEmpty(friendUid)) {
            String draftStr = replyEditText.getText().toString();
            int length = draftStr.length();
            if (length > 0) {
                DraftBean draftBean = new DraftBean();
                draftBean.setOtherUid(Integer.parseInt(friendUid));
                draftBean.setDraft(draftStr);
                realmHelper.insertMsgDraft(draftBean);
            } else {
                realmHelper.deleteDraftByUid(Integer.parseInt(friendUid));
            }
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    public void getBundle() {
        // Requires the key_friend_uid extra; getExtras returns null for an intent without extras,
        // which would throw here.
        friendUid = getIntent().getExtras().getString("key_friend_uid");
    }

    public void initView() {
        mPresenter = new IMessageDetailPresenter(this, this);
        msgAdapter = new IMessageDetailAdapter(this);

        // The presenter needs the friend id before getData runs at the end of initView.
        mPresenter.setFriendUid(friendUid);
        // The emoji panel lives in fl_container, which is emojiContainer; the rest of the screen
        // only toggles its visibility.
        FaceFragment faceFragment = FaceFragment.Instance();
        faceFragment.setListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container,
                        faceFragment)
                .commit();

        // The toolbar back button saves the draft as well.
        toolBar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View view) {
                saveDraft();
                return false;
            }
        });
        if (!TextUtils.isEmpty(friendUid)) {
            // Restoring a draft puts the cursor at its end and opens the keyboard; with no draft
            // the keyboard stays closed.
            DraftBean draftBean = realmHelper.queryDraftByUid(Integer.parseInt(friendUid));
            if (draftBean != null) {
                replyEditText.setText(draftBean.getDraft());
                replyEditText.setSelection(draftBean.getDraft().length());
                show_keyboard_from((BaseActivity) mContext, relKeybroad);
            }
        }

        replyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus hides the emoji panel, opens the keyboard and scrolls to the
                // newest message.
                if (b) {
                    keybroadClick();
                }
            }
        });


        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-to-refresh asks for the next page from lastId; showContent handles it with
                // isLoadMore set.
                mPresenter.getIMessageList(friendUid, lastId);
            }
        });

        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(msgAdapter);
        msgAdapter.setClickImgListener(this);
        // Any touch on the list hides the keyboard and the emoji panel; returning false still lets
        // the list scroll.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideSoftInputFromWindow((Activity) mContext);
                emojiContainer.setVisibility(View.GONE);
                return false;
            }
        });
        // The first load runs last, after the adapter and listeners that showContent relies on are
        // in place.
        mPresenter.getData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_im);
    }


    @Override
    public void showContent(IMsgDetailBean detailBean, boolean isAdd, IMsgDetailItemBean itemBean, boolean isLoadMore) {
        if (msgAdapter != null) {
            // Two modes. A sent message (isAdd, or no detail) clears the input and its draft,
            // appends itemBean if given and scrolls to the bottom. Otherwise a page of history is
            // shown.
            if (isAdd || detailBean == null) {
                clearMessageEdit();
                if (itemBean != null) {
                    msgAdapter.add(itemBean);
                }
                mRecyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
            } else {
                msgAdapter.setMsgDetailBean(detailBean);
                List<IMsgDetailItemBean> list = detailBean.getMessageList();
                if (!ListUtils.isEmpty(list)) {
                    // An empty page leaves lastId as it was.
                    lastId = list.get(0).getId() + "";
                }
                for (IMsgDetailItemBean item : list) {
                    // Each item's display time is formatted from its createTime relative to the
                    // page's server dateline.
                    item.setRealTime(TimeUtils.formatNewsTime(item.getCreateTime(), detailBean.getDateline(), 1));
                }
                // Extra pages go in at index 0 without scrolling, so the visible position holds;
                // the first load adds its items and jumps to the last one.
                if (isLoadMore) {
                    msgAdapter.appendAll(0, list);
                } else {
                    msgAdapter.addAll(list);
                    mRecyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void showTitle(String title) {
        toolBar.setTitle(title);
    }

    @Override
    public String getMessageContent() {
        // Trimmed text that the presenter reads when sending.
        return replyEditText.getText().toString().trim();
    }

    @Override
    public void loadComplete() {
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void clearMessageEdit() {
        // Clearing the input also deletes the stored draft for this friend.
        replyEditText.setText("");
        if (!TextUtils.isEmpty(friendUid)) {
            realmHelper.deleteDraftByUid(Integer.parseInt(friendUid));
        }

    }

    @OnClick(R.id.toolbar)
    void hideKetboard() {
        // Tapping the toolbar hides the soft keyboard.
        hide_keyboard_from((BaseActivity) mContext, relKeybroad);
    }

    @OnClick(R.id.keybroad)
    void keybroadOnClick() {
        keybroadClick();
    }

    @OnClick(R.id.add)
    void addOnClick() {
        emojiContainer.setVisibility(View.GONE);
        hide_keyboard_from((BaseActivity) mContext, relKeybroad);
        // Both the emoji panel and the keyboard close before the picture-source dialog opens.
        DialogUtil.showSelectPicDialog(mContext, listener);
    }

    @OnClick(R.id.emoji)
    void emojiOnClick() {
        // Shows the panel and hides the keyboard together after 100 ms, posted on a Handler
        // created on the click's thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                emojiContainer.setVisibility(View.VISIBLE);
                Util.hideSoftInputFromWindow((Activity) mContext);
            }
        }, 100);
    }

    private void keybroadClick() {
        emojiContainer.setVisibility(View.GONE);
        show_keyboard_from((BaseActivity) mContext, relKeybroad);
        // Opening the keyboard also scrolls to the newest message.
        mRecyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
    }

    @OnClick(R.id.send_msg)
    public void sendMessage() {
        mPresenter.sendTextMessage(friendUid);
    }


    //Hide Keyboard
    protected void hide_keyboard_from(ContextThemeWrapper mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    protected void show_keyboard_from(ContextThemeWrapper mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open, targeting the input row container.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ending the loading state also stops the pull-to-refresh spinner.
        loadComplete();
    }


    @Override
    public void onEmojiDelete() {
        String text = replyEditText.getText().toString();
        // Nothing to delete on empty text.
        if (text.isEmpty()) {
            return;
        }
        // A trailing "]" is treated as the end of one emoji code, and the text from the last "["
        // to the end is removed at once, e.g. "hi[smile]" loses indexes 2 to 9 and becomes "hi".
        // This path deletes at the end of the text, not at the cursor.
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            // A "]" with no "[" before it falls back to a single backspace, sent as a synthetic
            // DEL key.
            if (index == -1) {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                replyEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                displayTextView();
                return;
            }
            replyEditText.getText().delete(index, text.length());
            displayTextView();
            return;
        }
        // Any other last character is removed by one synthetic DEL key press at the cursor.
        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(action, code);
        replyEditText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        displayTextView();
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (null != emoji) {
            // The emoji's code is appended at the end, and the cursor is moved there through both
            // the EditText and Selection before focus is requested.
            replyEditText.getEditableText().append(emoji.getContent());
            replyEditText.setSelection(replyEditText.getText().length());
            Selection.setSelection(replyEditText.getText(), replyEditText
                    .getText().length());
            replyEditText.requestFocus();
        }
        // The text is re-rendered even when emoji is null.
        displayTextView();
    }

    private void displayTextView() {
        try {
            // Re-renders the whole input through EmojiUtil and then moves the cursor to the end;
            // an IOException is only logged.
            EmojiUtil.handlerEmojiText(replyEditText, replyEditText.getText()
                    .toString(), mContext);
            replyEditText.setSelection(replyEditText.getText().length());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancel is ignored; any other result code goes on to the request switch.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case Constants.REQUEST_TAKE_PHOTO:
                // Sends the file whose path createImageFile stored before the camera launched.
                mPresenter.sendPicMessage(friendUid, mCurrentPhotoPath);
                break;
            case Constants.REQUEST_OPEN_GALLERY:
                if (data != null) {
                    // The gallery returns the chosen paths under this key, up to the 6 allowed in
                    // openGallery.
                    ArrayList<String> chooseImgList = data.getStringArrayListExtra("intent_key_choose_image_list");
                    mPresenter.sendPicMessage(friendUid, chooseImgList);
                }
                break;
        }
    }

    protected ChoosePhotoListener listener = new ChoosePhotoListener() {

        @Override
        protected void openCamera() {
            // Asks for camera and vibrate permissions, using the BMapManager context; only a grant
            // opens the camera.
            Acp.getInstance(BMapManager.getContext()).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.CAMERA,
                                    Manifest.permission.VIBRATE)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            openSystemCamera();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtil.showShortToast("权限拒绝");
                        }
                    }
            );
        }

        @Override
        protected void openGallery() {
            // With no read-storage permission the request is made and a toast shown, so the user
            // must tap again after granting.
            if (!ensureExternalStoragePermissionGranted()) {
                ToastUtil.showShortToast("no permissions");
            } else {
                Intent intent = new Intent(BMapManager.getContext(), GalleryActivity.class);
                intent.putExtra("intent_key_max_choose_count", 6);
                startActivityForResult(intent, Constants.REQUEST_OPEN_GALLERY);
            }
        }
    };

    private void openSystemCamera() {
        try {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = getContentProviderUri();
            //授予访问该路径的访问权限
            List<ResolveInfo> resolvedIntentActivities = BMapManager.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;
                BMapManager.getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, Constants.REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("无法打开相机");
        }
    }


    private Uri getContentProviderUri() {
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
        // Null when the file could not be created.
        return photoFile != null
                ? FileProvider.getUriForFile(BMapManager.getContext(), Constants.AUTHORITIES, photoFile)
                : null;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = TimeUtils.getNowString("yyyyMMdd_HHmmss");
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = StorageUtils.getExternalImgFilesDir(BMapManager.getContext());
        // createTempFile inserts a random part between the prefix and ".jpg", so two shots in the
        // same second still get different files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Keep the path to send the photo once the camera returns
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }


    private boolean ensureExternalStoragePermissionGranted() {
        // When READ_EXTERNAL_STORAGE is missing, it is requested with code 0 and false is returned
        // at once, without waiting for the answer.
        if (ContextCompat.checkSelfPermission(BMapManager.getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    0);
            return false;
        }
        return true;
    }

    @Override
    public void clickImg(int position) {
        IMsgDetailItemBean item = msgAdapter.getItem(position);
        List<IMsgDetailItemBean> itemList = msgAdapter.getAll();
        // Only items of type 2 open the preview, which receives the whole list along with the
        // tapped item.
        if (!ListUtils.isEmpty(itemList) && item.getType() == 2) {
            mPresenter.jumpToPriview(itemList, item);
        }
    }
}

package com.evmetro.znj.locallife.message;

import android.app.Activity;
import android.text.TextUtils;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.photo.choose.UploadPhotoPresenter;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The private chat with one user: loads its pages, sends text (checked for sensitive words) and
 * pictures (uploaded first, then sent one message each), and opens the chat's pictures in the
 * preview.
 */
public class IMessageDetailPresenter extends UploadPhotoPresenter implements IMessageDetailContract.Presenter {

    /** Message types: text, and picture (content = the picture). */
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_PICTURE = 2;
    /** The upload type of pictures sent to a friend. */
    private static final int UPLOAD_TYPE_FRIEND = 2;

    private Activity mContext;
    private IMessageDetailContract.View contractView;
    private LocalLifeService localLifeService;
    private String friendUid;

    public IMessageDetailPresenter(Activity context, IMessageDetailContract.View contractView) {
        this.mContext = context;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }

    /** Loads the newest page of the chat. */
    @Override
    public void getData() {
        getIMessageList(friendUid, null);
    }

    @Override
    public void getIMessageList(String friendUid, final String lastId) {
        SimpleDisposableObserver<IMsgDetailBean> listObserver = localLifeService.getIMessageDetail(friendUid, lastId)
                .map(RxUtil.<IMsgDetailBean>transformerJson())
                .compose(RxUtil.<IMsgDetailBean>transformerRetryWhen(contractView))
                .compose(RxUtil.<IMsgDetailBean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<IMsgDetailBean>(contractView) {
                    @Override
                    public void onNext(IMsgDetailBean detailBean) {
                        super.onNext(detailBean);
                        contractView.showTitle(StringUtils.checkNull(detailBean.getFriendName()));
                        contractView.showContent(detailBean, false, null, lastId != null);
                    }
                });
        addSubscribe(listObserver);
    }

    /**
     * Sends the typed text. Empty text or text holding a sensitive word is refused with a toast.
     */
    @Override
    public void sendTextMessage(String friendUid) {
        String content = contractView.getMessageContent();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(R.string.toast_cannot_empty_message);
            return;
        }
        String senWord = RealmHelper.getInstance().getSensitiveWord(content);
        if (!TextUtils.isEmpty(senWord)) {
            ToastUtil.showShortToast(Util.getString(R.string.toast_submit_error_sensitive_word, senWord));
            return;
        }
        SimpleDisposableObserver<IMsgDetailItemBean> sendObserver = localLifeService
                .sendIMessage(friendUid, TYPE_TEXT, content)
                .map(RxUtil.<IMsgDetailItemBean>transformerJson())
                .compose(RxUtil.<IMsgDetailItemBean>transformerRetryWhen(contractView))
                .compose(RxUtil.<IMsgDetailItemBean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<IMsgDetailItemBean>(contractView) {
                    @Override
                    public void onNext(IMsgDetailItemBean itemBean) {
                        super.onNext(itemBean);
                        contractView.showContent(null, true, itemBean, false);
                    }
                });
        addSubscribe(sendObserver);
    }

    /** Sends the photo just taken. */
    public void sendPicMessage(String friendUid, String photoPath) {
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }
        sendPicMessage(friendUid, Collections.singletonList(photoPath));
    }

    /**
     * Sends the pictures in order, one message each: every picture is uploaded, then sent with the
     * id the upload gave it. Each message shows as soon as it is sent.
     */
    public void sendPicMessage(final String friendUid, List<String> photoPaths) {
        if (ListUtils.isEmpty(photoPaths)) {
            return;
        }
        SimpleDisposableObserver<IMsgDetailItemBean> sendObserver = Observable.fromIterable(new ArrayList<>(photoPaths))
                .concatMap(new Function<String, ObservableSource<IMsgDetailItemBean>>() {
                    @Override
                    public ObservableSource<IMsgDetailItemBean> apply(String path) throws Exception {
                        return compressAndUpload(Collections.singletonList(path), UPLOAD_TYPE_FRIEND, friendUid)
                                .concatMap(new Function<String, ObservableSource<IMsgDetailItemBean>>() {
                                    @Override
                                    public ObservableSource<IMsgDetailItemBean> apply(String imageId) throws Exception {
                                        return localLifeService.sendIMessage(friendUid, TYPE_PICTURE, imageId)
                                                .map(RxUtil.<IMsgDetailItemBean>transformerJson())
                                                .compose(RxUtil.<IMsgDetailItemBean>transformerRetryWhen2());
                                    }
                                });
                    }
                })
                // Each upload and send retries on its own, so a retry never sends a picture twice.
                .compose(RxUtil.<IMsgDetailItemBean>applySchedulers())
                .compose(RxUtil.<IMsgDetailItemBean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<IMsgDetailItemBean>(contractView) {
                    @Override
                    public void onNext(IMsgDetailItemBean itemBean) {
                        super.onNext(itemBean);
                        contractView.showContent(null, true, itemBean, false);
                    }
                });
        addSubscribe(sendObserver);
    }

    /**
     * Opens the chat's pictures in the preview, at the tapped one.
     */
    public void jumpToPriview(List<IMsgDetailItemBean> itemList, IMsgDetailItemBean clickedItem) {
        ArrayList<String> imageList = new ArrayList<>();
        int index = 0;
        for (IMsgDetailItemBean item : itemList) {
            if (item.getType() == TYPE_PICTURE && !TextUtils.isEmpty(item.getContent())) {
                if (item == clickedItem) {
                    index = imageList.size();
                }
                imageList.add(item.getContent());
            }
        }
        if (!imageList.isEmpty()) {
            NavigationUtil.toPreviewAlbum(mContext, imageList, index);
        }
    }
}

/*
 * Gates two user actions, opening the reward screen for another user and opening a forum post or
 * module, behind a login check and a server-side permission check. When the server refuses, its
 * error codes become confirm dialogs that lead to sign-in, real-name authentication, medal upgrade
 * or label application. Each check sets a busy flag before its request and clears it in both
 * onNext and onError, so a repeated call made while a request is pending returns at once. The
 * stored subscriptions are kept in fields so that cancel() can dispose them when the caller's
 * screen goes away.
 */
package com.evmetro.znj.mine.refund;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;
import com.evmetro.znj.community.forum.bean.ForumBaseBean;
import com.evmetro.znj.community.forum.model.ForumDetailBaseInfoBean;
import com.evmetro.znj.community.forum.model.ForumDetailInfo;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

/**
 * 打赏权限
 */
public class RewardPermissions {

    /**
     * Busy flags for toReward and checkCartPermission. Each is set just before its request and
     * reset on success or error. The two flags are independent, so a reward check and a forum
     * check can be pending at the same time.
     */
    private boolean isRewardChecking = false;
    private boolean isForumChecking = false;

    /**
     * The checks run in a fixed order: login (otherwise go to the login screen), then self-reward
     * (toast), then the busy flag, then the server check. Only a successful check passes the bean
     * under "key_reward_bean" to the reward screen.
     */
    public void toReward(final Activity activity, final RewardBean rewardBean) {
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(activity, 1);
            return;
        }
        // The comparison is made on strings, so a uid of 123 becomes "123" and matches a reward
        // bean whose userId is "123".
        if (String.valueOf(LoginManager.getUid()).equals(rewardBean.getUserId())) {
            ToastUtil.showShortToast(R.string.product_detail_reward_tips);
            return;
        }
        if (isRewardChecking) return;
        isRewardChecking = true;
        // Type and target user id are both sent as strings. The response goes through RxUtil's
        // base-JSON transformer and its retry transformer before reaching the observer below.
        disposable = RetrofitManager.getInstance().getUserService().checkReward(String.valueOf(rewardBean.getType()), rewardBean.getUserId())
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        isRewardChecking = false;

                        Bundle args = new Bundle();
                        args.putParcelable("key_reward_bean", rewardBean);
                        NavigationUtil.toRewardDoActivity(activity, args);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isRewardChecking = false;
                        // Refusal codes from the server become the guided dialogs in parserError.
                        parserError(e, activity);
                    }
                });
    }

    /**
     * Holds the reward-check subscription so that cancel() can dispose it.
     */
    private SimpleDisposableObserver<Boolean> disposable;

    public void checkCartPermission(Context mContext,final ForumBaseBean baseBean) {
        int postId= baseBean.getId();
        int isCertification= baseBean.getIsCertificationBrowse();
        int isSign= baseBean.getIsSignInBrowse();
        int userLevel= baseBean.getUserLevelBrowse();
        int isLLabel= baseBean.getIsLabelBrowse();
        // The target kind comes from the bean's runtime type. ForumModuleChildItem and
        // ForumDetailBaseInfoBean give 0, the module detail. ForumDetailPostItemBean gives 1, the
        // post detail. ForumDetailInfo gives 1 when getForumDetailIntoModule() is 0, and 0
        // otherwise. Any other type stays at -1.
        int flag=-1;
        if(baseBean instanceof ForumModuleChildItem||baseBean instanceof ForumDetailBaseInfoBean)
            flag=0;
        else
        if(baseBean instanceof ForumDetailPostItemBean)
            flag=1;
        else
        if(baseBean instanceof ForumDetailInfo){
            ForumDetailInfo detailInfo= (ForumDetailInfo) baseBean;
            if(detailInfo.getForumDetailIntoModule()==0)
                flag=1;
            else flag=0;
        }
        final int postFlag=flag;
        // An id of 0 or an unrecognised bean type ends the call without navigation or request.
        if(postId==0||postFlag==-1)
        {
            return ;
        }
        boolean isNeedCheck;

        // A server check is needed only when the four browse-restriction fields sum to more than
        // zero. For example, 0,1,0,0 sums to 1 and is checked, while all zeros opens the detail
        // directly, without even requiring login.
        if(isCertification+isSign+userLevel+isLLabel>0)
            isNeedCheck=true;
        else isNeedCheck=false;
        if(!isNeedCheck){
            toJumpDetail(mContext,postFlag,postId);
            return;
        }
        // From here on mContext must be a BaseActivity, because it is cast for login navigation
        // and for the error dialogs.
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin((BaseActivity) mContext, 1);
            return;
        }
        if (isForumChecking) return;
        isForumChecking = true;
        // Sends the post id, a fixed "0" and the target kind as strings. On success it navigates
        // with the same kind and id that were used for the request.
        postDisposableObserver=RetrofitManager.getInstance().getForumService().checkPostingPermissions(
                String.valueOf(postId), "0", String.valueOf(postFlag))
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        isForumChecking = false;
                        toJumpDetail(mContext,postFlag,postId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isForumChecking = false;
                        parserError(e, (BaseActivity) mContext);
                    }
                });
    }

    /**
     * Kind 1 opens the post detail with an int extra "forum_post_id". Any other value opens the
     * module detail with a string extra "intent_key_forum_id", so kind 0 with id 42 passes "42".
     */
    public void toJumpDetail(Context mContext,int postFlag,int resourcesId){
        Bundle bundle=new Bundle();
        if(postFlag==1){
            bundle.putInt("forum_post_id",resourcesId);
            NavigationUtil.toForumDetail(mContext,bundle);
        }
        else{
            bundle.putString("intent_key_forum_id",String.valueOf(resourcesId));
            NavigationUtil.toForumModuleDetail(mContext,bundle);
        }
    }
    /**
     * Handles only ApiException. Four known codes each show a confirm dialog whose button leads to
     * the matching remedy screen. Any other code shows its display message as a toast, falling
     * back to the network-error string when that message is empty.
     */
    private void parserError(Throwable e, final Activity activity) {

        if (e instanceof ApiException) {
            final ApiException apiException = (ApiException) e;
            int code = apiException.getCode();
            String message = apiException.getDisplayMessage();
            if (code == Constants.ApiErrorCode.NEED_SIGN_IN) {//未签到
                DialogUtil.showConfirmDialog(activity, message, "去签到", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        NavigationUtil.toSign(activity);
                    }
                });
            } else if (code == Constants.ApiErrorCode.NEED_REAL_NAME_AUTH) {
                DialogUtil.showConfirmDialog(activity, message, "去认证", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        // toAuth decides between the authentication result screen and the
                        // authentication entry flow.
                        toAuth(activity);
                    }
                });
            } else if (code == Constants.ApiErrorCode.NEED_UPGRADE_MEDAL_LEVEL) {
                DialogUtil.showConfirmDialog(activity, message, "去升级", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        NavigationUtil.toMyMedal(activity);
                    }
                });
            } else if (code == Constants.ApiErrorCode.NEED_APPLY_LABEL) {
                DialogUtil.showConfirmDialog(activity, message, "去申请", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        NavigationUtil.toTagsActivity(activity);
                    }
                });
            } else {
                if (StringUtils.isEmpty(message)) {
                    message = StringUtils.getString(ZNJApplication.getInstance().getContext(), R.string.state_network_error);
                }
                ToastUtil.showShortToast(message);
            }
        }
    }

    /**
     * Subscriptions for the authentication-state query and the forum permission check, both
     * disposed by cancel().
     */
    SimpleDisposableObserver disposableObserver;
    SimpleDisposableObserver<Boolean> postDisposableObserver;
    /**
     * Asks the server for the user's authentication state. True opens the authentication result
     * screen and false opens the real-name authentication screen. Null data does nothing, and only
     * an ApiException shows a toast. mContext must be an Activity.
     */
    private void getAuthenticationState(final Context mContext){
        disposableObserver=RetrofitManager.getInstance().getUserService().getUserAuthState().map(RxUtil.<CommonCountBean>transformerJson())
                .compose(RxUtil.<CommonCountBean>transformerRetryWhen()).subscribeWith(new SimpleDisposableObserver<CommonCountBean>(){
                    @Override
                    public void onNext(CommonCountBean data) {
                        super.onNext(data);
                        if (data != null) {
                            boolean hasAuthentication = data.getHasAuthentication();
                            if(hasAuthentication){
                                NavigationUtil.realNameAuthenticationResult((Activity)mContext);
                            } else {
                                NavigationUtil.realNameAuthentication((Activity)mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            ToastUtil.showShortToast(apiException.getDisplayMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    /**
     * If the locally fetched user info already has a non-empty authentication name, the result
     * screen opens directly. Otherwise the server state is queried.
     */
    private void toAuth(final Context mContext) {
        LoginManager.getUserInfo().subscribeWith(new SimpleDisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getAuthenticationName())) {
                    NavigationUtil.realNameAuthenticationResult((Activity)mContext);
                } else {
                    getAuthenticationState(mContext);
                }
            }
        });
    }


    /**
     * Each stored subscription is disposed if it was ever started. The null checks cover requests
     * that never ran.
     */
    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (disposableObserver != null) {
            disposableObserver.dispose();
        }
        if (postDisposableObserver != null) {
            postDisposableObserver.dispose();
        }
    }
}

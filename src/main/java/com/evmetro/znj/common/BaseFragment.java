/*
 * Base fragment that binds views, shows loading, empty and offline states, and turns presenter
 * errors into navigation or dialogs. onCreate keeps the host activity and the ProgressUtil
 * instance. onCreateView inflates getLayoutId() and finds the optional status-bar spacer.
 * onViewCreated binds fields and finds the optional StatefulLayout. The overridable hasContent,
 * getEmptyText, isShowEmptyAndContent and getActionBarSize decide which state that layout shows.
 * showErrorCallback sends ApiException codes to hook methods that subclasses override. onDestroy
 * unbinds and closes the progress dialog.
 */
package com.evmetro.znj.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.utils.BarUtils;
import com.evmetro.lib.utils.ProgressUtil;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.state.StatefulLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

import java.net.UnknownHostException;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView<T> {

    protected ProgressUtil mProgressUtil;

    private BaseActivity mContext;

    private Unbinder mUnBinder;

    private StatefulLayout mStateFullLayout;

    private View mStatusHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a BaseActivity. getContext()
        // returns this field, so it is null before onCreate runs.
        mContext = (BaseActivity) getActivity();
        mProgressUtil = ProgressUtil.instance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // This is null when the layout has no status_holder view; showStatusBarHolder checks for
        // that.
        mStatusHolder = view.findViewById(R.id.status_holder);
        return view;
    }

    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, so subclass @BindView fields are null until onViewCreated. The
        // Unbinder is released in onDestroy.
        mUnBinder = ButterKnife.bind(this, view);
        // This view is optional. When it is null, loading falls back to the progress dialog, and
        // the empty and offline states do nothing.
        mStateFullLayout = view.findViewById(R.id.state_full_layout);
    }

    /**
     * When visible, the spacer is set to the status bar height. The call does nothing below API
     * 19, or when the spacer is missing. The visible case also does nothing when the spacer has no
     * layout params.
     */
    protected void showStatusBarHolder(boolean isVisibility) {
        if (mStatusHolder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isVisibility) {
                ViewGroup.LayoutParams layoutParams = mStatusHolder.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = BarUtils.getStatusBarHeight(getContext());
                    mStatusHolder.setLayoutParams(layoutParams);
                    mStatusHolder.setVisibility(View.VISIBLE);
                }
            } else {
                mStatusHolder.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPresenter(T presenter) {

    }

    @Override
    public void showLoading() {
        // This depends on onCreate having set mProgressUtil.
        mProgressUtil.showLoading(getContext());
    }

    @Override
    public void hideLoading() {
        if (mProgressUtil != null) {
            mProgressUtil.dismiss();
        }
    }

    @Override
    public void showLoading(@Nullable String tag) {
        // If the screen has no content and a StatefulLayout exists, the layout's own loading view
        // is used instead of the blocking dialog. For example, a list with 0 items shows the
        // in-layout spinner, while a list with 5 items gets the dialog over them.
        if (!hasContent()) {
            if (mStateFullLayout == null) {
                mProgressUtil.showLoading(getContext());
            } else {
                mStateFullLayout.showLoading();
            }
        } else {
            mProgressUtil.showLoading(getContext());
        }
    }

    @Override
    public void hideLoading(@Nullable String tag) {
        // Only the dialog is dismissed. A loading view inside the StatefulLayout stays until
        // showContentOrEmptyView or showEmptyView replaces it.
        if (mProgressUtil != null){
            mProgressUtil.dismiss();
        }
    }

    @Override
    public BaseActivity getContext() {
        return mContext;
    }

    @Override
    public void showErrorCallback(Throwable e) {
        // Throwables that are not ApiException skip every branch below and only reach
        // showEmptyView.
        if (e instanceof ApiException) {
            ApiException ex = (ApiException) e;
            Throwable cause = ex.getCause();
            // A host lookup failure counts as offline. It returns before the code checks, so no
            // toast and no empty view are shown.
            if (cause instanceof UnknownHostException) {
                showNetworkOffline();
                return;
            }

            int code = ex.getCode();
            String message = ex.getDisplayMessage();
            // Each matched code returns early, so a handled error shows neither a toast nor the
            // empty view. A session timeout opens login and then finishes the host activity.
            if (code == Constants.ApiErrorCode.SESSION_TIMEOUT) {
                NavigationUtil.toLogin(getContext());
                getContext().finish();
                return;
            } else if (code == Constants.ApiErrorCode.SUCCESS){
                showEmptyView();
                return;
            } else if (code == Constants.ApiErrorCode.PASSWORD_ERROR) {
                needToRetryLogin();
                return;
            } else if (code == Constants.ApiErrorCode.NEED_SIGN_IN) {
                needToSignIn(message);
                return;
            } else if (code == Constants.ApiErrorCode.NEED_REAL_NAME_AUTH) {
                needToRealNameAuth(message);
                return;
            } else if (code == Constants.ApiErrorCode.NEED_UPGRADE_MEDAL_LEVEL) {
                neetToUpgradeMedal(message);
                return;
            } else if (code == Constants.ApiErrorCode.NEED_APPLY_LABEL) {
                needToApplayLabel(message, ex.getUrl());
                return;
            } else if (code == Constants.ApiErrorCode.PAY_PASSWORD_ERROR){
                needToResetPayPwd(message);
                return;
            }

            // Codes that match no branch show their display message as a centred short toast, if
            // there is one, and then fall through to the empty view.
            if (!StringUtils.isEmpty(ex.getDisplayMessage())) {
                Toast toast = Toast.makeText(getContext(), ex.getDisplayMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0 ,0 );
                toast.show();
            }
        }

        showEmptyView();
    }

    /**
     * This hook and the ones below do nothing here. BaseWithDialogFragment overrides them with
     * confirm dialogs.
     */
    protected  void needToSignIn(String tips) {

    }

    protected  void needToRealNameAuth(String tips) {

    }

    protected void neetToUpgradeMedal(String tips) {

    }

    protected void needToApplayLabel(String tips, String url) {

    }

    protected void needToResetPayPwd(String tips) {

    }

    /**
     * Clears stored login data and shows a short toast asking the user to log in again for account
     * security. It then opens login with NEW_TASK and CLEAR_TOP flags.
     */
    protected void needToRetryLogin() {
        LoginManager.clearAll();
        ToastUtil.showShortToast("为了您的账户安全，请重新登录");
        NavigationUtil.toLogin(getContext(), 3, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * With no content, the full offline view's retry calls onRetryFetchData. With content, the top
     * offline notice is offset by getActionBarSize() and opens NetworkTipsActivity. Without a
     * StatefulLayout, nothing is shown.
     */
    private void showNetworkOffline() {
        if (mStateFullLayout != null) {
            if (!hasContent()) {
                mStateFullLayout.showOffline(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetryFetchData();
                    }
                });
            } else {
                mStateFullLayout.showOfflineForTop(getActionBarSize(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), NetworkTipsActivity.class));
                    }
                });
            }
        }
    }

    protected int getActionBarSize() {
        return 0;
    }

    protected void onRetryFetchData() {}

    /**
     * 在RecyclerView或ListView中调用
     */
    protected void showContentOrEmptyView() {
        // Both calls are needed because each acts on only one side of hasContent(). For a given
        // state, just one of them changes the layout.
        showContentView();
        showEmptyView();
    }

    private void showContentView() {
        if (mStateFullLayout != null) {
            if (hasContent()) {
                mStateFullLayout.showContent();
            }
        }
    }

    protected void showEmptyView() {
        if (mStateFullLayout != null) {
            if (!hasContent()) {
                String emptyText = getEmptyText();
                if (StringUtils.isEmpty(emptyText)) {
                    // A null or empty text uses the layout's default empty view.
                    // isShowEmptyAndContent() (true by default) then decides whether the content
                    // view stays visible under it.
                    mStateFullLayout.showEmpty();
                    mStateFullLayout.showOrHideContent(isShowEmptyAndContent());
                } else {
                    mStateFullLayout.showEmpty(emptyText);
                    mStateFullLayout.showOrHideContent(isShowEmptyAndContent());
                }
            }
        }
    }

    protected boolean isShowEmptyAndContent() {
        return true;
    }

    public String getEmptyText() {
        return null;
    }

    /**
     * The default is true, so the in-layout loading, empty and full offline views are never chosen
     * unless a subclass reports no content.
     */
    protected boolean hasContent() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // No null check is made here; this depends on onCreate having run.
        mProgressUtil.dismiss();
    }
}

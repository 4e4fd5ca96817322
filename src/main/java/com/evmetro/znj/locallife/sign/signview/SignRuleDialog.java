/*
 * Full-screen dialog that lists sign-in rules fetched from the local-life service. onCreate
 * inflates the layout and stretches the window, and findView creates the RecyclerView adapter and
 * wires the two dismiss paths. getData requests the rules, swaps known rule codes for display
 * titles and appends the result to the adapter. getData's results are added only after findView
 * has created mAdapter, so rules loaded before onCreate are dropped.
 */
package com.evmetro.znj.locallife.sign.signview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.sign.SignRuleAdapter;
import com.evmetro.znj.locallife.sign.SignRuleBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SignRuleDialog extends Dialog {
    /**
     * The content layout gets a rounded white background; the outer layout is the backdrop that
     * closes the dialog when tapped.
     */
    LinearLayout sign_rule_content_bg_ll,sign_rule_dialog_bg;
    Button sign_rule_close_btn;
    RecyclerView mRecyclerView;
    SignRuleAdapter mAdapter;
    /**
     * Called only by the close button, not by a backdrop tap.
     */
    DialogCloseListener closeListener;

    public interface DialogCloseListener{
        void closeListner();
    }


    public SignRuleDialog(Context context, DialogCloseListener closeListener) {
        // The FullDialog style together with the MATCH_PARENT window size set in onCreate makes
        // the dialog cover the whole screen.
        super(context, R.style.FullDialog);
        this.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_rule_dialog_layout);
        // This must come after setContentView; the window size set here overrides the default
        // dialog size so the backdrop fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findView();
    }

    /**
     * The response is parsed into a list of SignRuleBean, retried by the shared retry policy and
     * wrapped in a loading indicator tied to this dialog's context. It then passes through the
     * renaming step before reaching the adapter.
     */
    public void getData(){
        RetrofitManager.getInstance().getLocalLifeService()
                .getSignRule("")
                .map(RxUtil.<List<SignRuleBean>>transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoading(getContext()))
                .flatMap(new Function<List<SignRuleBean>, ObservableSource<List<SignRuleBean>>>() {
                    @Override
                    public ObservableSource<List<SignRuleBean>> apply(@NonNull List<SignRuleBean> signRuleBeen) throws Exception {
                        List<SignRuleBean> list = new ArrayList<>();
                        SignRuleBean item;
                        for(int i=0;i<signRuleBeen.size();i++){
                            item = signRuleBeen.get(i);
                            String code = item.getSetcode();
                            if("howbacksurplus".equals(code)){//如何退款
                                item.setSetcode("如何退款");
                            }else if("howqd".equals(code)){//如何签到
                                item.setSetcode("如何签到");
                            }else if("qdjj".equals(code)){//签到有啥奖励
                                item.setSetcode("签到有啥奖励");
                            }else if("yeyt".equals(code)) {//余额用途
                                item.setSetcode("余额用途");
                            }
                            list.add(item);
                        }

                        return Observable.just(list);
                    }
                })
                .subscribeWith(new SimpleDisposableObserver<List<SignRuleBean>>(){
                    @Override
                    public void onNext(List<SignRuleBean> signRuleBeen) {
                        // onNext appends rather than replaces, so calling getData twice shows each
                        // rule twice.
                        if(mAdapter != null){
                            mAdapter.addAll(signRuleBeen);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the shared observer's default handling; the list stays as
                        // it was.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void findView(){
        sign_rule_content_bg_ll = (LinearLayout) findViewById(R.id.sign_rule_content_bg_ll);
        sign_rule_dialog_bg = (LinearLayout) findViewById(R.id.sign_rule_dialog_bg);
        sign_rule_close_btn = (Button) findViewById(R.id.sign_rule_close_btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.sign_rule_recyclerview);
        mAdapter = new SignRuleAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        //drawable bg
        Drawable contentBackground = DrawableUtils.makeRoundDrawable(getContext().getResources().getColor(R.color.white), 30, AwesomeTextView.ViewGroupPosition.BOTTOM);
        sign_rule_content_bg_ll.setBackground(contentBackground);

        sign_rule_dialog_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A backdrop tap closes the dialog without notifying closeListener.
                dismiss();
            }
        });
        sign_rule_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and then the listener is told, if one was given.
                dismiss();
                if(closeListener != null){
                    closeListener.closeListner();
                }
            }
        });
    }
}

/*
 * Drives the return request by building the bottom reason picker for the view and posting the
 * application to the user service. Both flows pass through the view. Picked reasons come back via
 * the activity's ItemClickCallBack. On submit the form is pulled from getApplyRegoodsInfo and
 * sent, and the activity is closed on success. The request is handed to addSubscribe.
 */
package com.evmetro.znj.mine.returngoods;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.ViewHolder;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.mine.returngoods.bean.RegoodsInfoBean;
import com.evmetro.znj.mine.returngoods.widget.ItemClickCallBack;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReGoodsUnsendPresenter extends RxPresenter implements ReGoodsUnsendContract.Presenter {
    ReGoodsUnsendContract.View contractView;
    /**
     * Also cast to Activity after a successful submit, so it must be the activity that owns this
     * screen.
     */
    Context context;

    public ReGoodsUnsendPresenter(Context context, ReGoodsUnsendContract.View view) {
        this.context = context;
        this.contractView = view;
        // Registers with the view; the activity's setPresenter is empty, so this call has no
        // effect there.
        contractView.setPresenter(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void selectReturnReason(OnClickListener clickListener, ItemClickCallBack itemClickCallBack) {
        //获取退货原因数组,转换为List
        String[] strArray = StringUtils.getStringArray(context, R.array.returngoods_reason_array);
        // A fixed-size list view of the array; it is only read, by the adapter.
        List<String> strListData = Arrays.asList(strArray);
        //获取屏幕的1/3高度,展示退货原因的列表
        int contentHeight = DensityUtils.getScreenHeightPixel(context) / 3;
        // The dialog wraps its content, while the list inside is pinned to a third of the screen
        // height. For example, a 1920-pixel screen gives 640, so a long reason list scrolls rather
        // than filling the screen.
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.layout_regoods_dialog_content))
                .setHeader(R.layout.dialog_returngoods_sel_header)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(clickListener)
                .create();

        //修改RecyclerView的高度,并设置adapter
        RecyclerView recyclerView = (RecyclerView) dialogPlus.getHolderView().findViewById(R.id.string_recyclerview);
        // Full width and the computed third-of-screen height replace the layout's own size for the
        // list.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
        recyclerView.setLayoutParams(layoutParams);
        StringListAdapter stringAdapter = new StringListAdapter();
        recyclerView.setAdapter(stringAdapter);
        stringAdapter.addAll(strListData);
        //监听RecyclerView的item点击
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Dismissed before the callback runs, so a pick closes the picker even when no
                // callback was passed.
                dialogPlus.dismiss();
                if (itemClickCallBack != null) {
                    // The item is read back from the adapter by position, which follows the order
                    // of the string array passed to addAll.
                    StringListAdapter stringListAdapter = (StringListAdapter) recyclerView.getAdapter();
                    itemClickCallBack.itemClickCall(stringListAdapter.getItem(position));
                }
            }
        });
        dialogPlus.show();
    }

    @Override
    public void unsendApplyReGoods() {
        RegoodsInfoBean regoodsInfoBean = contractView.getApplyRegoodsInfo();
        // A null bean means the view rejected the form and has already told the user, so nothing
        // is sent.
        if (regoodsInfoBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put("service_name", "gdmmOrderRefund");
            // A fixed type value; reason and orderId come from the view's bean.
            params.put("type", "1");
            params.put("reason", regoodsInfoBean.getReasonUnsend());
            params.put("orderId", regoodsInfoBean.getOrderId());

            // The response is unwrapped with transformerBaseJson and retried per
            // transformerRetryWhen. The view's loading indicator is applied while the request
            // runs.
            SimpleDisposableObserver<Boolean> applyReGoods = RetrofitManager.getInstance()
                    .getUserService().applyReturnGoods(params)
                    .map(RxUtil.transformerBaseJson())
                    .compose(RxUtil.transformerRetryWhen())
                    .compose(RxUtil.applyLoadingIndicator(contractView))
                    .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            super.onNext(aBoolean);
                            // On success the user is told and the screen closes, ending the return
                            // flow.
                            ToastUtil.showShortToast(R.string.toast_returngoods_success);
                            ((Activity) context).finish();
                        }

                        @Override
                        public void onError(Throwable ex) {
                            // Errors are left to the base observer; the activity stays open, so
                            // the user can submit again.
                            super.onError(ex);
                        }
                    });
            // Registered so that unSubscribe from onDestroy reaches this request.
            addSubscribe(applyReGoods);
        }
    }
}

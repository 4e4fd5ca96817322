/*
 * Shows one return-goods request: the product, the reason and time, the progress history, the
 * uploaded images and, depending on state, a shipping form or logistics tracking. onCreate reads
 * the request id from the intent and wires the input filters. It then creates
 * ReGoodsDetailPresenter, which loads the data and calls back into the show methods. The express
 * company list, filled by setExpressCompany, is handed to the presenter's selection dialog, and
 * the dialog's item callback writes the chosen name into selectExpress. The confirm button
 * delegates to the presenter, and the getter methods expose the entered company, tracking code and
 * remark. The presenter is unsubscribed in onDestroy.
 */
package com.evmetro.znj.mine.returngoods;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.logistics.LogisticsInfo;
import com.evmetro.znj.mine.order.logistics.VerticalStepView;
import com.evmetro.znj.mine.returngoods.bean.ExpressBean;
import com.evmetro.znj.mine.returngoods.bean.RegoodsProgressBean;
import com.evmetro.znj.mine.returngoods.bean.RegoodsProgressItem;
import com.evmetro.znj.mine.returngoods.widget.ItemClickCallBack;
import com.evmetro.znj.mine.returngoods.widget.RegoodsStepView;
import com.evmetro.znj.mine.returngoods.widget.ScrollEditText;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ReGoodsDetailActivity extends BaseActivity<ReGoodsDetailContract.Presenter>
        implements ReGoodsDetailContract.View {


    @BindView(R.id.toolbar)
    ToolbarActionbar toolbarActionbar;

    @BindView(R.id.regoods_detail_img)
    SimpleDraweeView regoodsImg;

    @BindView(R.id.regoods_detail_title)
    TextView regoodsTitle;

    @BindView(R.id.regoods_detail_num)
    TextView regoodsNum;

    @BindView(R.id.regoods_detail_reason_tv)
    TextView detailReasonTv;

    @BindView(R.id.regoods_stepview)
    RegoodsStepView stepView;

    @BindView(R.id.regoods_img_time_tv)
    TextView imgTimeTv;

    @BindView(R.id.progress_detail_container)
    LinearLayout progressContainer;

    @BindView(R.id.regoods_imgs_container)
    LinearLayout imgsContainer;

    @BindView(R.id.detail_returning_ll)
    LinearLayout returningLayout;

    @BindView(R.id.detail_checking_ll)
    LinearLayout checkingLayout;

    @BindView(R.id.sure_tv_button)
    TextView sureButton;

    @BindView(R.id.regoods_logistics_layout)
    LinearLayout logisticsInfoLayout;

    @BindView(R.id.regoods_submit_layout)
    LinearLayout submitInfoLayout;

    @BindView(R.id.tv_select_express)
    TextView selectExpress;

    @BindView(R.id.regoods_express_name_ll)
    LinearLayout nameLayout;

    @BindView(R.id.regoods_express_code_ll)
    LinearLayout codeLayout;

    @BindView(R.id.regoods_express_remark_ll)
    LinearLayout remarkLayout;

    @BindView(R.id.regoods_returning_code_edit)
    EditText codeEdit;

    @BindView(R.id.regoods_returning_remark_edit)
    ScrollEditText remarkEdit;

    @BindView(R.id.regoods_express_name_tv)
    TextView logisticsName;

    @BindView(R.id.regoods_express_code_tv)
    TextView logisticsSnCode;

    @BindView(R.id.regoods_express_remark_tv)
    TextView logisticsRemrak;
    @BindView(R.id.regoods_logistics_step_view)
    VerticalStepView mVerticalStepView;

    @BindView(R.id.word_num_tv)
    TextView wordNumTv;

    /**
     * Read from the "intent_key_order_id" extra. It stays 0 when the extra is absent, because the
     * field's own initial value is the fallback.
     */
    private int refundId;

    /**
     * Limit on the trimmed remark length. wordNumTv shows how many characters are left.
     */
    private final int MAX_INPUT_COUNT = 200;
    private int inputLength;
    /**
     * Kept as one instance and refilled in place, so the list passed to showExpressDialog always
     * holds the latest companies.
     */
    List<ExpressBean> expressBeen = new ArrayList<>();
    ReGoodsDetailPresenter detailPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundle();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The presenter is disposed before super.onDestroy so pending requests stop calling back
        // into a view that is being torn down.
        detailPresenter.unSubscribe();
        super.onDestroy();
    }

    private void initView() {
        toolbarActionbar.setTitle(R.string.returngoods_detail);
        // One rounded drawable is shared as the background of all three express rows.
        Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_f5f5f5_white),
                DensityUtils.dpToPixel(mContext, 3.0F), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(nameLayout, drawable);
        ViewUtils.setBackgroundDrawable(codeLayout, drawable);
        ViewUtils.setBackgroundDrawable(remarkLayout, drawable);

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole field is trimmed and then filtered, so text is only rewritten when the
                // filter removes characters. Surrounding spaces alone do not trigger a rewrite.
                String text = codeEdit.getText().toString()
                        .trim();
                String filtered = Tool.filterByNumA(text);
                if (!text.equals(filtered)) {
                    // setText fires onTextChanged again, so the watcher is detached around it to
                    // avoid re-entering this method.
                    codeEdit.removeTextChangedListener(this);
                    codeEdit.setText(filtered);
                    //设置新的光标所在位置
                    codeEdit.addTextChangedListener(this);
                    // Moves the cursor to the end of the filtered text, since setText would
                    // otherwise leave it at the start.
                    codeEdit.setSelection(filtered.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so leading and trailing spaces do not use up the limit.
                inputLength = remarkEdit.getText().toString().trim().length();
                if (inputLength >= MAX_INPUT_COUNT) {
                    remarkEdit.removeTextChangedListener(this);
                    // At or past the limit, the field is replaced with the first 200 characters of
                    // the trimmed text. For example, pasting 250 characters leaves 200 and the
                    // counter shows 0. At exactly 200 the text is also rewritten, which drops any
                    // surrounding spaces.
                    remarkEdit.setText(remarkEdit.getText().toString().trim().substring(0, MAX_INPUT_COUNT));
                    remarkEdit.addTextChangedListener(this);
                    remarkEdit.setSelection(MAX_INPUT_COUNT);
                    inputLength = MAX_INPUT_COUNT;
                }
                if (inputLength >= 0) {
                    // Shows the remaining count, for example 200 - 150 = 50.
                    wordNumTv.setText(String.valueOf(MAX_INPUT_COUNT - inputLength));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The step view and id must be set before getData, because the request and the step
        // drawing depend on them.
        detailPresenter = new ReGoodsDetailPresenter(this, this);
        detailPresenter.setStepView(stepView);

        detailPresenter.setReGoodsId(refundId);
        detailPresenter.getData();
    }

    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and this line then fails, so
        // callers must always start this screen with the id extra.
        refundId = bundle.getInt("intent_key_order_id", refundId);
    }

    @OnClick(R.id.sure_tv_button)
    public void sureRegoods() {
        // The getter methods below supply the company name, tracking code and remark that are
        // entered here.
        detailPresenter.confirmRegoods();
    }

    @OnClick(R.id.regoods_express_name_ll)
    public void selectExpress() {
        // Shows whatever companies are loaded so far; the list is empty until setExpressCompany
        // has been called.
        detailPresenter.showExpressDialog(expressBeen, clickListener, itemClickCallBack);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_regoods_detail);
    }

    /**
     * The presenter is created directly in initView, so a presenter passed in here is not kept.
     */
    @Override
    public void setPresenter(ReGoodsDetailContract.Presenter presenter) {

    }

    @Override
    public void showOrderInfo(RegoodsProgressBean regoodsProgressBean) {
        regoodsImg.setImageURI(regoodsProgressBean.getThumbnail());
        regoodsTitle.setText(regoodsProgressBean.getGoodsName());
        regoodsNum.setText(regoodsProgressBean.getRefundNum());
    }

    @Override
    public void showChecking() {
        // In the checking state the return-shipping section and the confirm button are both
        // hidden.
        returningLayout.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
    }

    @Override
    public void showReturning(int state) {
        // The button starts hidden and the state then decides. A state other than 1, 3 or 4 leaves
        // the section visible, the button hidden and the inner layouts as they were.
        returningLayout.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.GONE);
        switch (state) {
            case 1:
                // State 1 shows the shipping form with the confirm button, so the user can enter a
                // company and tracking code.
                sureButton.setVisibility(View.VISIBLE);
                logisticsInfoLayout.setVisibility(View.GONE);
                submitInfoLayout.setVisibility(View.VISIBLE);
                break;
            // States 3 and 4 look the same: the form and button are hidden and the logistics
            // tracking is shown.
            case 3:
                sureButton.setVisibility(View.GONE);
                logisticsInfoLayout.setVisibility(View.VISIBLE);
                submitInfoLayout.setVisibility(View.GONE);
                break;
            case 4:
                submitInfoLayout.setVisibility(View.GONE);
                sureButton.setVisibility(View.GONE);
                logisticsInfoLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showReturned(RegoodsProgressBean progressBean) {
        // Once returned, the shipping section and the button are hidden, as in the checking state.
        returningLayout.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
    }

    @Override
    public String getExpressName() {
        // Returns the displayed text, which itemClickCallBack sets when a company is picked;
        // before a pick it is whatever the layout shows.
        return selectExpress.getText().toString();
    }

    @Override
    public String getExpressCode() {
        return codeEdit.getText().toString().trim();
    }

    @Override
    public String getRemark() {
        return remarkEdit.getText().toString().trim();
    }

    @Override
    public void showLogisticsInfo(LogisticsInfo logisticsInfo) {
        mVerticalStepView.setData(logisticsInfo.getLogisticsItems());
        logisticsName.setText(logisticsInfo.getCompany());
        logisticsSnCode.setText(logisticsInfo.getShippingNo());
        logisticsRemrak.setText(logisticsInfo.getRemark());
    }

    @Override
    public void showReturnGoodsInfo(RegoodsProgressBean progressBean) {
        String reason = progressBean.getReason();
        String createTime = progressBean.getCreateTime();
        detailReasonTv.setText(TextUtils.isEmpty(reason) ? mContext.getString(R.string.regoods_no_reason) : reason);
        // The creation time is reformatted into the pattern shown, for example "2020-01-05 14:30".
        imgTimeTv.setText(TimeUtils.formatTime(createTime, "yyyy-MM-dd HH:mm"));
    }

    @Override
    public void showProgressDetail(List<RegoodsProgressItem> items) {
        // A null or empty list leaves the rows already shown in place.
        if (!ListUtils.isEmpty(items)) {
            // Old rows are removed first so repeated calls do not stack duplicate entries.
            progressContainer.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                RegoodsProgressItem item = items.get(i);
                // With no parent given, the layout parameters of the item's root are not applied,
                // and the container uses its default ones.
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_progress_item, null);
                TextView desc = (TextView) view.findViewById(R.id.progress_item_desc_tv);
                TextView time = (TextView) view.findViewById(R.id.progress_tv);
                // Only the newest entry, when it has a reason, gets the highlighted prefix. The
                // prefix is colored red and the rest uses the darker color; other entries use
                // light gray. With a prefix "P" and the reason "R", the text is "PR" with "P" in
                // red.
                if (i == 0 && !TextUtils.isEmpty(item.getReason())) {
                    String prefix = mContext.getString(R.string.regoods_curr);
                    String formatStr = prefix.concat(item.getReason());
                    SpannableStringBuilder spannableStringBuilder = Util.setColorSpannable(formatStr, prefix, 0,
                            Util.resolveColor(R.color.color_e52f17_red), false);
                    desc.setText(spannableStringBuilder);
                    desc.setTextColor(Util.resolveColor(R.color.color_333333_gray));
                } else {
                    desc.setText(item.getReason());
                    desc.setTextColor(Util.resolveColor(R.color.color_999999_gray));
                }

                // Each row lists the operator's name followed by the formatted time.
                time.setText("经办人：" + item.getOperationName() + " " + TimeUtils.formatTime(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
                progressContainer.addView(view);
            }
        }
    }

    @Override
    public void showImgs(final List<String> imgList) {
        if (ListUtils.isEmpty(imgList)) {
            imgsContainer.setVisibility(View.GONE);
        } else {
            imgsContainer.setVisibility(View.VISIBLE);
            // Old images are removed first. Each image is added as an 80dp square, center-cropped,
            // with a 10dp right margin.
            imgsContainer.removeAllViews();
            for (int i = 0; i < imgList.size(); i++) {
                String item = imgList.get(i);
                SimpleDraweeView imgView = new SimpleDraweeView(mContext);
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int dp80 = DensityUtils.dpToPixel(mContext, 80.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp80, dp80);
                params.setMargins(0, 0, DensityUtils.getDimensionPixelSize(mContext, R.dimen.dp_10), 0);
                imgView.setLayoutParams(params);
                imgView.setImageURI(item);
                // A final copy of the index is captured so the preview opens at the image that was
                // tapped.
                final int finalI = i;
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationUtil.toPreviewAlbum(mContext, (ArrayList<String>) imgList, finalI);
                    }
                });
                imgsContainer.addView(imgView);
            }
        }
    }

    @Override
    public void setExpressCompany(List<ExpressBean> expressCompanyList) {
        // Replaces the contents while keeping the same list instance that selectExpress passes to
        // the dialog.
        expressBeen.clear();
        expressBeen.addAll(expressCompanyList);
    }

    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // Only the header cancel button is handled, by dismissing the dialog; clicks on any
            // other view are ignored.
            switch (view.getId()) {    // 取消按钮
                case R.id.dialog_header_cancel:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    ItemClickCallBack itemClickCallBack = new ItemClickCallBack() {
        @Override
        public void itemClickCall(String stringName) {
            // After a pick the text switches to the darker color, marking it as a chosen value
            // rather than the initial prompt.
            selectExpress.setTextColor(Util.resolveColor(R.color.color_333333_gray));
            selectExpress.setText(stringName);
        }
    };
}

/*
 * A title bar for a search-results screen that shows the current keyword and sends the user back
 * out of the hosting activity. Views are looked up and wired once inflation finishes. Callers then
 * push in the type and keyword, and these are read when the bar is tapped. Tapping back simply
 * closes the activity. Tapping the keyword text or the delete icon closes it with RESULT_OK and an
 * Intent carrying the type and keyword, so the screen that started it can reopen search with that
 * state.
 */
package com.evmetro.znj.search.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;

public class ResultTitleLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Search type returned to the caller under "intent_key_type". It defaults to 1 until setType
     * is called.
     */
    private int type = 1;
    private String shopId;
    private String keyWord;
    private Context context;
    private ImageView search_result_back;
    private TextView search_result_tv;
    private ImageView search_delete_iv;


    public ResultTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor stores the context field. The click handling uses getContext()
        // instead, so it works whichever constructor ran.
        this.context = context;
        init(this.context);
    }

    public ResultTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ResultTitleLayout(Context context) {
        this(context, null);
        init(context);
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void init(Context context) {

    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This must run after onFinishInflate has bound search_result_tv; an earlier call hits a null
     * TextView.
     */
    public void setSearchKey(String keyword) {
        keyWord = keyword;
        search_result_tv.setText(keyword);
    }

    /**
     * Called from onFinishInflate, so all three ids must be present in the inflated children. Each
     * found view routes its clicks to this layout's onClick.
     */
    public void initView() {
        search_result_back = (ImageView) findViewById(R.id.search_result_back);
        search_result_tv = (TextView) findViewById(R.id.search_result_tv);
        search_delete_iv = (ImageView) findViewById(R.id.search_delete_iv);
        search_result_back.setOnClickListener(this);
        search_result_tv.setOnClickListener(this);
        search_delete_iv.setOnClickListener(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_result_back:
                // All actions need a BaseActivity host. In any other context, taps do nothing.
                if (getContext() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getContext();
                    activity.finish();
                }
                break;
            case R.id.search_result_tv:
            // The text and delete icon share one branch. Both hand the current type and keyword
            // back, so the caller can tell that the user wants to edit the search rather than
            // leave.
            case R.id.search_delete_iv:
                if (getContext() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getContext();
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_type", type);
                    bundle.putString("key_keyword", keyWord);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    activity.setResult(BaseActivity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
        }


    }


    public interface SelectHistoryListener {
        void select(String keyword);
    }
}

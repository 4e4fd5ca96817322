/*
 * Lets the user pick values for one profile attribute, chosen by an int type from the intent, in a
 * list built from a comma-separated string. The list starts from the current value and is replaced
 * when the presenter delivers options through showContent. Leaving by the toolbar or the back key
 * calls saveData, which sends any change through the presenter and returns the new value to the
 * caller with RESULT_OK.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.mainpage.model.EditUserInfoAdapter;
import com.evmetro.znj.mine.mainpage.model.EditUserInfoType;
import com.evmetro.znj.mine.mainpage.presenter.MainPagePresenter;
import com.evmetro.znj.mine.mainpage.presenter.contract.MainPageContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditUserInfoActivity extends BaseActivity<MainPageContract.Presenter> implements MainPageContract.EditUserInfoView {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private int typeInt;
    private String initString;
    private EditUserInfoType editType;
    private EditUserInfoAdapter mAdapter;
    private MainPagePresenter mPresenter;
    @Override
    protected void parserIntent() {
        super.parserIntent();
        // Defaults to type 0 when the extra is absent; the initial string must be present because
        // initView splits it.
        typeInt = getIntent().getIntExtra("key_edit_type", 0);
        initString = getIntent().getStringExtra("KEY_EDIT_USER_INFO");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: it sets editType, which initData passes to the presenter.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the activity is torn down.
        mPresenter.unSubscribe();
        super.onDestroy();
    }


    private void initView() {
        editType = EditUserInfoType.getType(typeInt);
        mToolbar.setTitle(editType.getTitleString());
        mToolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View v) {
                return saveData();
            }
        });
        // The adapter's second argument is false only for the Favourite type.
        mAdapter = new EditUserInfoAdapter(splitStrings(initString),
                editType != EditUserInfoType.Favourite);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(DrawableUtils.makeDividerHorizontal(
                1, DensityUtils.dpToPixel(mContext, 10), 0, 0xffEEEEEE)));
        mRecyclerView.setAdapter(mAdapter);
    }

    private List<String> splitStrings(String initString) {
        // String.split drops trailing empty pieces, so "a,b,," gives [a, b], while an empty string
        // gives a single empty element.
        String[] arr = initString.split(",");
        List<String> res = new ArrayList<>();
        for (String str : arr) {
            res.add(str);
        }
        return res;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A started save consumes the back key, and the activity finishes later in the save
            // callback; with nothing to save, normal back handling runs.
            return saveData() || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean saveData() {
        final String result = mAdapter.getSelectedString();
        // Saves only when the selection differs from the initial string and is not empty;
        // otherwise it returns false so the caller goes on with ordinary back navigation.
        if (!result.equals(initString) && !TextUtils.isEmpty(result)) {
            // EditMyPageFragment.map is a shared static map: the new value is written into it
            // under this type's preference key and the whole map is sent, so the entry stays in
            // the map whatever the request outcome.
            Map<String, String> map = EditMyPageFragment.map;
            map.put(editType.getPrefKey(), result);
            mPresenter.editUserInfo(map, new Runnable() {
                @Override
                public void run() {
                    mProgressUtil.dismiss();
                    Intent intent = new Intent();
                    // The caller reads the new value back under key_edit_user_info_back.
                    intent.putExtra("key_edit_user_info_back", result);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return true;
        }
        return false;
    }

    private void initData() {
        mPresenter = new MainPagePresenter(this);
        mPresenter.getUserInfoSelectItemList(editType);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_edit_user_info);
    }

    @Override
    public void showContent(String strings) {
        // A null result leaves the list built from the intent's initial string.
        if (strings != null) {
            mAdapter.setData(splitStrings(strings));
        }
    }
}

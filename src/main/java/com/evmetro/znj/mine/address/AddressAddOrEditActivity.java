/*
 * Edit screen for a single delivery address, used both to add a new one and to change an existing
 * one, holding consignee name, phone, street detail, region and a default switch. onCreate reads
 * the intent extras, creates the presenter, registers the four text views with it in a fixed tag
 * order, attaches the text and switch listeners, then asks the presenter for data. The presenter
 * calls back into showTitle, showAddressInfo, showSelectAddress and saveOrUseAddress, and reads
 * the current field values through getAddressInfo. regionId and isDefault are state kept here and
 * shared by the region dialog, the switch and the save path.
 */
package com.evmetro.znj.mine.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.SwitchView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.address.bean.Province;
import com.evmetro.znj.mine.address.manager.AddressDictManager;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加编辑地址
 */
public class AddressAddOrEditActivity extends BaseActivity<AddOrEditContract.Presenter> implements AddOrEditContract.View{
    /**
     * Add or edit mode read from the "addressType" extra and handed to the presenter in initView;
     * the manage screen's toAdd sends AddressManageActivity.ADD_ADDRESS here.
     */
    private int addressType;
    @BindView(R.id.toolbar)
    ToolbarActionbar tooBar;

    @BindView(R.id.address_name_edittext)
    EditText nameEditText;//收货姓名

    @BindView(R.id.address_phone_edittext)
    EditText phoneEditText;//收货电话

    @BindView(R.id.address_region_layout)
    LinearLayout regionLayout;//选择地区的布局

    @BindView(R.id.address_detail_edittext)
    EditText detailEditText;//街道

    @BindView(R.id.address_region_tv)
    TextView regionTextview;

    @BindView(R.id.address_save_tv)
    TextView saveTv;

    @BindView(R.id.address_slip_button)
    SwitchView slipButton;//改变默认按钮

    /**
     * Address passed in from the list when editing; null when the extra is absent, in which case
     * getAddressInfo leaves the user address id unset.
     */
    private AddressItemBean itemBean;

    /**
     * Mirrors the switch: set by switch clicks and by showAddressInfo, and turned into 1 or 0 by
     * getAddressInfo.
     */
    private boolean isDefault = false;//是否默认地址
    /**
     * Value of the "intent_key_type" extra; only AddressManageActivity.ADD_ADDRESS turns on the
     * save-and-use path in saveOrUseAddress and the "保存并使用" label.
     */
    private int isUseAddress;

    /**
     * Set from a loaded address or a dialog choice, handed to the region dialog, and copied into
     * the address built by getAddressInfo.
     */
    String regionId;//地址区域

    AddOrEditPresenter mPresenter;
    AddressDictManager addressDictManager;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_address_addoredit);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the presenter must exist before initView calls it, and getBundle must run
        // before initView because initView hands itemBean and addressType to the presenter.
        mPresenter = new AddOrEditPresenter(this,this);
        addressDictManager = new AddressDictManager();
        getBundle();
        initView();
        bindListener();
        mPresenter.getData();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    public void initView() {
        saveTv.setText(isUseAddress == AddressManageActivity.ADD_ADDRESS ?
                "保存并使用" : "保存");
        // Save starts unclickable; buttonChange is handed saveTv after every name, phone or detail
        // change and after showAddressInfo, so the presenter can update it.
        saveTv.setClickable(false);
        List<TextView> textViews = new ArrayList<TextView>();
        // Tags 0 to 3 give name, phone, detail and region their index in the list handed to the
        // presenter, so the tags and the add order must stay in step.
        nameEditText.setTag(0);
        textViews.add(nameEditText);
        phoneEditText.setTag(1);
        textViews.add(phoneEditText);
        detailEditText.setTag(2);
        textViews.add(detailEditText);
        regionTextview.setTag(3);
        textViews.add(regionTextview);
        mPresenter.setViewList(textViews);
        mPresenter.setAddressItem(itemBean);
        mPresenter.setAddressType(addressType);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down anywhere hides the soft keyboard first; the event is still passed on to
        // normal dispatch.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Util.hideSoftInputFromWindow((Activity) mContext);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void bindListener() {
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Compares the trimmed text with its filtered form and rewrites the field only
                // when they differ, moving the cursor to the end; a trailing space alone never
                // triggers a rewrite, since the comparison is against the trimmed text.
                String editable = nameEditText.getText().toString().trim();
                String str = StringUtils.StringFilter(editable);
                if (!editable.equals(str)) {
                    nameEditText.setText(str);
                    //设置新的光标所在位置
                    nameEditText.setSelection(str.length());
                }
                mPresenter.buttonChange(saveTv);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        detailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String editable = detailEditText.getText().toString().trim();
                String str = StringUtils.StringFilter(editable);
                if (!editable.equals(str)) {
                    detailEditText.setText(str);
                    //设置新的光标所在位置
                    detailEditText.setSelection(str.length());
                }
                mPresenter.buttonChange(saveTv);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The phone gets no filter; it is checked only in saveAddress through Tool.isPhone.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mPresenter.buttonChange(saveTv);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        slipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the switch state after the click instead of toggling, so isDefault always
                // matches what the switch shows.
                isDefault = slipButton.isOpened();
            }
        });
    }

    /**
     * 获取上一个页面传过来的数据
     */
    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent "intent_key_type" gives 0, which
        // never equals ADD_ADDRESS, and leads to a plain save.
        addressType = bundle.getInt("addressType");  //区分编辑或添加地址
        isUseAddress = bundle.getInt(
                "intent_key_type");
        //从编辑页面传过来的数据
        itemBean = (AddressItemBean) getIntent().getSerializableExtra("addressitemBean");

    }

    @OnClick(R.id.address_region_layout)
    public void regionClick() {
        List<Province> provinceList
                = addressDictManager.getProvinceList();
        // With no province dictionary loaded yet, the presenter is asked to fetch region data;
        // otherwise the dialog opens directly.
        if (ListUtils.isEmpty(provinceList)) {
            mPresenter.getAddressRegionInfo();
        } else {
            showAddressDialog();
        }
    }

    @Override
    public void showAddressDialog() {
        mPresenter.showSelectAddressDialog(regionId);
    }

    @OnClick(R.id.address_save_tv)
    public void saveAddress() {
        String phoneNum = phoneEditText.getText().toString().trim();
        // A phone that fails Tool.isPhone shows a toast and never reaches the presenter.
        if (!Tool.isPhone(phoneNum)) {
            ToastUtil.showShortToast(R.string.toast_input_phone_error);
            return;
        } else {
            mPresenter.saveAddress();
        }
    }

    @Override
    public void showTitle(int contentType) {
        tooBar.setTitle(contentType);
    }

    @Override
    public void showAddressInfo(AddressItemBean addressInfo) {
        // Each setText fires the listeners above, so the name and detail filters and buttonChange
        // run while the fields are filled.
        nameEditText.setText(addressInfo.getConsignee());
        phoneEditText.setText(addressInfo.getPhone());
        detailEditText.setText(addressInfo.getAddressName());
        String address = addressInfo.getRegionName();
        regionId = addressInfo.getRegionId();
        // With an empty region name the region text and colour are left as they were.
        if (!TextUtils.isEmpty(address)) {
            regionTextview.setText(address);
            regionTextview.setTextColor(Util.resolveColor(R.color.color_333333_gray));
        }
        // Only 0 means not default; any other value, such as 1 or 2, opens the switch.
        if (addressInfo.getIsDefault() == 0) {
            isDefault = false;
            slipButton.setOpened(isDefault);
        } else {
            isDefault = true;
            slipButton.setOpened(isDefault);
        }
        mPresenter.buttonChange(saveTv);
    }

    @Override
    public AddressItemBean getAddressInfo() {
        // Builds a fresh bean from the current fields on every call; the user address id is copied
        // only when editing.
        AddressItemBean addressInfo = new AddressItemBean();
        String recevieName = nameEditText.getText().toString().trim();
        String phoneNum = phoneEditText.getText().toString().trim();
        String addressDetail = detailEditText.getText().toString().trim();
        String regionName = regionTextview.getText().toString().trim();
        if (itemBean != null) {
            addressInfo.setUserAddressId(itemBean.getUserAddressId());
        }
        addressInfo.setConsignee(recevieName);
        addressInfo.setPhone(phoneNum);
        addressInfo.setAddressName(addressDetail);
        addressInfo.setRegionName(regionName);
        addressInfo.setRegionId(regionId);
        if (isDefault) {
            addressInfo.setIsDefault(1);
        } else {
            addressInfo.setIsDefault(0);
        }
        return addressInfo;
    }

    @Override
    public void showSelectAddress(String address, String regionId) {
        // A dialog choice replaces the shown region, its colour and regionId together.
        regionTextview.setTextColor(Util.resolveColor(R.color.color_333333_gray));
        regionTextview.setText(address);
        this.regionId = regionId;
    }

    @Override
    public void setPresenter(AddOrEditContract.Presenter presenter) {

    }

    @Override
    public void saveOrUseAddress(AddressItemBean item) {
        // A null item leaves the screen open.
        if (item != null) {
            // In save-and-use mode the id is stored as the selected address and the item is
            // returned under "intent_key_adddress_item"; otherwise RESULT_OK carries no data,
            // which AddressManageActivity.onActivityResult treats as a request to reload.
            if (isUseAddress == AddressManageActivity.ADD_ADDRESS) {
                //保存并使用地址
                SharedPreferenceManager.instance().setSelectAddress(item.getUserAddressId());
                Intent intent = new Intent();
                intent.putExtra("intent_key_adddress_item", item);
                setResult(RESULT_OK, intent);
            } else {
               //保存地址
                setResult(RESULT_OK);
            }
            finish();
        }
    }
}

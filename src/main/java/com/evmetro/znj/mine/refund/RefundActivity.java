/*
 * Hosts a two-step refund flow in one container: the entry step (RefundFragment) and the confirm
 * step (ConfirmRefundFragment), switched by hide and show rather than replace, so the entry step
 * keeps its input. onCreate first sets up the toolbar (title, refund-record link, ad request, back
 * handling) and then attaches the fragments, reusing any that the fragment manager restored under
 * their tags. The entry fragment calls onNextStep to move forward. Both the hardware and the
 * toolbar back buttons go through onBack, which returns to the entry step or finishes. The getters
 * let other code read the entry step's values through this activity.
 */
package com.evmetro.znj.mine.refund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFinanceActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

public class RefundActivity extends BaseFinanceActivity<RefundContract.Presenter>
    implements RefundFragment.Callback {
  @BindView(R.id.toolbar) ToolbarActionbar mToolbar;

  private double enableAmount; //可用余额
  private RefundPresenter mPresenter;
  RefundFragment refundFragment;
  ConfirmRefundFragment confirmRefundFragment;
  private static final String TAG_REFUND = "refund_fragment";
  private static final String TAG_CONFIRM_REFUND = "confirm_refund_fragment";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setUpToolbar();
    attachFragment();
  }

  private void setUpToolbar() {
    mToolbar.setTitle(R.string.refund);
    // The record link receives the balance when it is clicked, so it carries whatever parserIntent
    // stored under the other key.
    mToolbar.setRightText(R.string.refund_record, R.color.font_color_e52f17_red,
        Util.getDimensionPixelSize(R.dimen.font_size_normal),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putDouble("intent_key_balance_amount", enableAmount);
                NavigationUtil.toRefundList(RefundActivity.this, args);
            }
        });
    mToolbar.setAdViewVisible(true);
    mToolbar.sendAdRequest(AdEnum.TUIKUAN_INDEX.getModule(),
            AdEnum.TUIKUAN_INDEX.getCode(), null);
    // The toolbar back button runs the same step-back logic as the hardware key.
    mToolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
        @Override
        public boolean onBackPressed(View view) {
            onBack();
            return true;
        }
    });
  }

  private void attachFragment() {
    // After recreation the manager may already hold the fragments under these tags. Reusing them
    // keeps a second copy out of the container.
    refundFragment = (RefundFragment) getSupportFragmentManager().findFragmentByTag(TAG_REFUND);
    boolean restored = refundFragment != null;
    if (!restored) {
      refundFragment = RefundFragment.newInstance();
    }
    confirmRefundFragment = (ConfirmRefundFragment) getSupportFragmentManager()
        .findFragmentByTag(TAG_CONFIRM_REFUND);
    if (confirmRefundFragment == null) {
      confirmRefundFragment = ConfirmRefundFragment.newInstance();
    }
    // The presenter is made before a new fragment is committed. The confirm fragment is only
    // added on the first onNextStep.
    mPresenter = new RefundPresenter(refundFragment, confirmRefundFragment);

    // Only a newly created entry fragment is committed; a restored one is already in the
    // container.
    if (!restored) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.refund_container, refundFragment, TAG_REFUND).commit();
    }
  }

  private void initPresenter() {
    mPresenter = new RefundPresenter(refundFragment, confirmRefundFragment);
  }

  @Override
  protected void parserIntent() {
    // When the extra is absent the value is 0, and RefundFragment then fetches the balance itself
    // because it is not above 0.
    enableAmount = getIntent().getDoubleExtra("intent_key_amount", 0);
  }

  @Override
  public void onNextStep() {
    // The refund-record link is hidden on the confirm step and restored in onBack.
    mToolbar.setRightText(false);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // The confirm fragment is added on the first forward step only, because adding an
    // already-added fragment fails.
    if (!confirmRefundFragment.isAdded()) {
      fragmentTransaction.add(R.id.refund_container, confirmRefundFragment, TAG_CONFIRM_REFUND);
    }
    fragmentTransaction.hide(refundFragment).show(confirmRefundFragment).commit();
  }

  @Override
  public void onBackPressed() {
    onBack();
  }

    private void onBack() {
        // When the confirm step is showing, back returns to the entry step with its state intact;
        // in any other case the activity closes.
        if (confirmRefundFragment.isAdded() && confirmRefundFragment.isVisible()) {
            mToolbar.setRightText(true);
            getSupportFragmentManager().beginTransaction().hide(confirmRefundFragment).show(
                    refundFragment).commit();
        } else {
            finish();
        }
    }

  public double getEnableAmount() {
    return this.enableAmount;
  }

  /**
   * These delegate to the entry fragment's live views, so they work only after that fragment's
   * view is created.
   */
  public BankInfo getBankInfo() {
    return refundFragment.getBankInfo();
  }

  public double getRefundAmount() {
    return refundFragment.getRefundAmount();
  }

  public double getPoundageFee() {
    return refundFragment.getPoundageFee();
  }

  public int getRefundWay() {
    return refundFragment.getRefundWay();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.activity_refund);
  }

  @Override
  protected void onDestroy() {
    // The presenter's subscriptions are released before the base teardown runs.
    mPresenter.unSubscribe();
    super.onDestroy();
  }
}

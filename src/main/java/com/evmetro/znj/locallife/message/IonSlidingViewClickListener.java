package com.evmetro.znj.locallife.message;

import android.view.View;

/**
 * Taps on a row of a message list whose delete button slides in: the row itself, or its delete
 * button.
 */
public interface IonSlidingViewClickListener {

    void onItemClick(View view, int position);

    void onDeleteBtnCilck(View view, int position);
}

/*
 * Backs a list of preset amounts whose last row is an editable field for a custom amount.
 * selectedPosition, shared by getView and the listeners it installs, picks the highlighted row;
 * setSeclection stores it, redraws the list and reports the chosen value, or null for the custom
 * row, to the CountNumChangeListener. For the custom row, a TextWatcher appends a unit suffix
 * after each edit and reports the typed number while that row is selected, and a selection
 * listener keeps the cursor away from the end of the text.
 */
package com.evmetro.znj.mine.reward.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.adapter.ListViewAdapter;
import com.evmetro.znj.mine.reward.bean.FoodStampNumItem;
import com.evmetro.znj.mine.reward.view.SelectEditText;
import com.evmetro.znj.util.Util;

public class FoodStampNumAdapter extends ListViewAdapter<FoodStampNumItem> {
    /**
     * Obtained in the constructor and used to show and hide the keyboard for the custom field.
     */
    protected InputMethodManager imm = null;
    /**
     * 按钮点击
     */
    private int selectedPosition = -1;
    /**
     * May be null; each call to it is guarded by a null check.
     */
    CountNumChangeListener numChangeListener;

    public interface CountNumChangeListener {
        void numChange(String value);
    }


    /**
     * Rows before the last report their item's value; the last row reports null, as the custom
     * amount arrives later through the TextWatcher. Example: with 4 rows, position 2 reports
     * mList.get(2).getValue() and position 3 reports null.
     */
    public void setSeclection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (null != numChangeListener) {
            if (position < getCount() - 1) {
                FoodStampNumItem item = mList.get(position);
                numChangeListener.numChange(item.getValue());
            } else {
                numChangeListener.numChange(null);
            }
        }
    }

    class ViewHolder {
        SelectEditText foodstamp_edit;
        LinearLayout foodstamp_linear;
        TextView tv_foodstamp_value;
        TextView tv_foodstamp_str;
        /** Set once this field has its TextWatcher, so a recycled view doesn't stack them. */
        boolean hasTextWatcher;
    }

    public FoodStampNumAdapter(Context context, CountNumChangeListener changeListener) {
        super(context);
        this.numChangeListener = changeListener;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_reward_foodstamp_item, null);
            holder.foodstamp_linear = (LinearLayout) convertView.findViewById(R.id.foodstamp_linear);
            holder.tv_foodstamp_value = (TextView) convertView.findViewById(R.id.tv_foodstamp_value);
            holder.tv_foodstamp_str = (TextView) convertView.findViewById(R.id.tv_foodstamp_str);
            holder.foodstamp_edit = (SelectEditText) convertView.findViewById(R.id.foodstamp_edit);
            // The holder travels with the recycled view through its tag, so later calls reuse the
            // looked-up views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SelectEditText foodstamp_edit = holder.foodstamp_edit;

        FoodStampNumItem item = mList.get(position);
        if (item != null) {
            holder.tv_foodstamp_value.setText(item.getValue());
        }

        // The last row shows only the edit field and every other row only the preset block, so one
        // recycled view can switch between the two.
        int count = getCount();
        if (position == count - 1) {
            holder.foodstamp_edit.setVisibility(View.VISIBLE);
            holder.foodstamp_linear.setVisibility(View.GONE);
        } else {
            holder.foodstamp_edit.setVisibility(View.GONE);
            holder.foodstamp_linear.setVisibility(View.VISIBLE);
        }

        if (selectedPosition == position) {
            if (selectedPosition != count - 1) {
                // A selected preset takes the highlight away from the custom field (keyboard
                // hidden, cursor off, focus dropped), then gets a red rounded background and white
                // text.
                clearEditChoose(holder.foodstamp_edit);
                holder.foodstamp_edit.setCursorVisible(false);
                holder.foodstamp_edit.clearFocus();
                ViewUtils.setBackgroundDrawable(holder.foodstamp_linear, Util.getDrawableCorner(mContext, R.color.bg_color_e52f17_red, 5));
                holder.tv_foodstamp_value.setTextColor(Util.resolveColor(R.color.white));
                holder.tv_foodstamp_str.setTextColor(Util.resolveColor(R.color.white));
            } else {
                holder.foodstamp_edit.setCursorVisible(true);
                // showSoftInput leaves an already shown keyboard open, so repeated binds keep it
                // shown.
                imm.showSoftInput(holder.foodstamp_edit, InputMethodManager.SHOW_IMPLICIT);
            }

        } else {
            // Any row that is not selected is reset, since a recycled view may carry the highlight
            // of another position.
            clearEditChoose(holder.foodstamp_edit);
            holder.foodstamp_edit.setCursorVisible(false);
            holder.foodstamp_edit.clearFocus();
            Drawable drawableFrame = Util.getDrawableStroke(mContext, R.color.white, R.color.color_cccccc_white, 1, 3);
            ViewUtils.setBackgroundDrawable(holder.foodstamp_linear, drawableFrame);
            holder.tv_foodstamp_value.setTextColor(Util.resolveColor(R.color.color_333333_gray));
            holder.tv_foodstamp_str.setTextColor(Util.resolveColor(R.color.color_333333_gray));
        }

        // setOnFocusChangeListener replaces any earlier focus listener on each bind, whereas the
        // TextWatcher is added only once per holder.
        if (position == count - 1) {
            holder.foodstamp_edit.setEditTextSelectChange(new SelectEditText.EditTextSelectChange() {
                @Override
                public void change(int lastSelect, int newSelect) {
                    // Keeps the cursor at least two characters before the end once the text has
                    // three or more, e.g. length 5 and a requested position 5 give position 3.
                    int length = foodstamp_edit.length();
                    if (length >= 3 && newSelect > length - 2) {
                        newSelect = length - 2;
                    }
                    foodstamp_edit.setSelection(newSelect);
                }
            });

            /**
             * 最后一个输入框焦点
             */
            holder.foodstamp_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    EditText editText = (EditText) v;
                    // The keyboard is hidden on every focus change, whether the field gains or
                    // loses focus.
                    hideSoftInputFromWindow(editText);
                    if (hasFocus) {
                        Drawable drawableFrame = Util.getDrawableStroke(mContext, R.color.white, R.color.color_e52f17_red, 1, 3);
                        ViewUtils.setBackgroundDrawable(editText, drawableFrame);
                        editText.setCursorVisible(true);
                        // Gaining focus makes the custom row the selection; setSeclection then
                        // reports null to the listener until text is typed.
                        selectedPosition = getCount() - 1;
                        setSeclection(selectedPosition);
                        notifyDataSetChanged();
                    } else {
                        editText.setBackgroundResource(R.drawable.reward_custom_icon);
                        editText.setCursorVisible(false);
                        // Losing focus clears the typed amount; the TextWatcher sees the empty
                        // text and returns early in onTextChanged.
                        editText.setText("");
                    }
                }
            });

            if (!holder.hasTextWatcher) {
                holder.hasTextWatcher = true;
                holder.foodstamp_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Returns without editing when the text is empty or already ends with the
                        // suffix; this stops the setText below from recursing, since the rewritten
                        // text ends with the suffix. Text that is the suffix alone is cleared.
                        if (TextUtils.isEmpty(s.toString().trim()) || s.toString().trim().endsWith(mContext.getString(R.string.foodstamps))) {
                            if (s.toString().trim().equals(mContext.getResources().getString(R.string.foodstamps))) {
                                foodstamp_edit.setText("");
                            }
                            return;
                        }
                        String ticketStr = mContext.getResources().getString(R.string.foodstamps);
                        CharSequence str = s + ticketStr;
                        // Appends the suffix styled by Util.setColorSpannable and puts the cursor
                        // before it, e.g. typed "5" becomes "5" plus the suffix with the cursor at
                        // index 1.
                        foodstamp_edit.setText(Util.setColorSpannable(str.toString(),
                                ticketStr, 40, Util.resolveColor(R.color.color_333333_gray), false));
                        foodstamp_edit.setSelection(str.length() - ticketStr.length());//光标移动到单位后缀前
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                           // Derives the number from the trimmed text; when it ends with the
                           // suffix, the cut point is indexOf(suffix) + 2 - suffix length, and a
                           // cut point of zero or less yields an empty string. An exception while
                           // cutting is ignored and leaves the full trimmed text.
                           String ticketNum = s.toString().trim();
                        String ticketStr = mContext.getResources().getString(R.string.foodstamps);
                        try {
                            if (s.toString().trim().endsWith(ticketStr)) {
                                int length = ticketNum.indexOf(ticketStr) + 2 - ticketStr.length();
                                if (length > 0) {
                                    ticketNum = ticketNum.substring(0, length);
                                } else {
                                    ticketNum = "";
                                }
                            }
                        } catch (Exception e) {

                        }
                        // Only while the custom row is selected is the typed number forwarded, so
                        // text changes while a preset is selected are not reported.
                        if (null != numChangeListener && selectedPosition == getCount() - 1) {//最后一项
                            numChangeListener.numChange(ticketNum);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Resets the custom field to its idle look: keyboard hidden, default background, no cursor.
     */
    private void clearEditChoose(EditText editText) {
        hideSoftInputFromWindow(editText);
        editText.setBackgroundResource(R.drawable.reward_custom_icon);
        editText.setCursorVisible(false);
    }

    /**
     * 软键盘显示
     */
    protected void showSoftInputFromWindow() {
        // toggleSoftInput shows the keyboard when hidden and hides it when shown, so the result
        // depends on the current state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInputFromWindow(EditText editText) {
        // A null field is ignored; otherwise the keyboard attached to the field's window is
        // hidden.
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}

/*
 * Backs a RecyclerView list of collected items that can switch into an edit mode for
 * multi-selection. Subclasses inflate and bind their own rows, and call setCheckBox on each bind.
 * setCheckBox shows or hides the row's checkbox and toggles the item in selectedMap, keyed by
 * collect id. Leaving edit mode through setEditState empties the selection and rebinds every row.
 * An optional cancel button turns red while the selection is non-empty and gray when it is empty.
 * Footer rows share one layout.
 */
package com.evmetro.znj.mine.collect;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.collect.bean.CollectItem;
import com.evmetro.znj.util.Util;

import java.util.HashMap;
import java.util.Map;

public class CollectsAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, Object, Void, String> {

    private int type;
    /**
     * May stay null; setCheckBox then skips the colour update.
     */
    Button cancelButton;
    /**
     * Read by subclasses at bind time to choose checkbox visibility and what a row tap does.
     */
    public boolean isEditState = false;//是不是编辑状态
    /**
     * Keyed by collect id, so an item appears at most once however often it is tapped or rebound.
     */
    public Map<Integer,CollectItem> selectedMap = new HashMap<>();//保存选中的

    public CollectsAdapter(int type){
        this.type = type;
    }

    public void setCancelButton(Button cancelButton) {
        this.cancelButton = cancelButton;
    }

    public void setEditState(boolean isEditState) {
        this.isEditState = isEditState;
        // Clearing on exit means re-entering edit mode starts with nothing selected.
        // notifyDataSetChanged then rebinds every row, so checkbox visibility and icons follow the
        // new state.
        if (!this.isEditState){
            selectedMap.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * CollectFmAdapter, CollectForumAdapter and CollectLocalAdapter override this with their own
     * row layouts.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the footer view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_collect_footer, parent, false);
        return new FooterViewHolder(view);
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**设置选中与取消选中效果
     * @param target
     * @param checkbox
     * @param layout layout的点击
     * @param collectItem
     * @param isEnable
     */
    public void setCheckBox(View target, final ImageView checkbox, LinearLayout layout, Object collectItem, boolean isEnable){
        // Final copies let the anonymous click listener below capture these values.
        final View view = target;
        final ImageView mCheckBox = checkbox;
        // The argument must be a CollectItem, or this cast throws ClassCastException.
        final CollectItem  mCollectItem = (CollectItem) collectItem;
        final boolean mIsEnable = isEnable;
        checkbox.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        // The icon always follows whether this item's id is in the selection.
        mCheckBox.setImageResource(selectedMap.get(mCollectItem.getCollect_id()) != null ? R.drawable.icon_check_sel : R.drawable.icon_check_unsel);

        // A new listener replaces the old one on every bind, so a recycled row acts on the item it
        // now shows.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mIsEnable){
                    // Outside edit mode the tap is passed on to the row view, so that view's own
                    // click listener, if any, handles it.
                    view.performClick();
                }else{
                    boolean isCheck = selectedMap.get(mCollectItem.getCollect_id()) != null;
                    //当isCheck==true的时候，check为false，否则check为true
                    boolean check = !isCheck;
                    // Example: tapping an unselected item with id 7 puts 7 in the map and shows
                    // the checked icon. Tapping it again removes 7 and shows the unchecked icon.
                    if (check){
                        //选中
                        mCheckBox.setImageResource(R.drawable.icon_check_sel);
                        selectedMap.put(mCollectItem.getCollect_id(),mCollectItem);

                    }else{
                        //未选中
                        mCheckBox.setImageResource(R.drawable.icon_check_unsel);
                        selectedMap.remove(Integer.valueOf(mCollectItem.getCollect_id()));

                    }
                    if (cancelButton != null){
                        // Example: the first selection makes the size 1 and the button red;
                        // removing the last one makes the size 0 and the button gray.
                        cancelButton.setBackgroundColor(selectedMap.size() > 0 ? Util.resolveColor(R.color.bg_color_e52f17_red) : Util.resolveColor(R.color.bg_color_dddddd_gray));

                    }
                }
            }
        });


    }

    /**
     * 清空已经选中的
     */
    public void clearSelectMap(){
        // Only empties the map. Visible icons and the cancel button colour keep their state until
        // rows are rebound or tapped.
        selectedMap.clear();
    }

    /**
     * Returns the live map rather than a copy, so changes made by a caller change the selection
     * itself.
     */
    public  Map<Integer,CollectItem> getSelectMap(){
        return selectedMap;
    }
}

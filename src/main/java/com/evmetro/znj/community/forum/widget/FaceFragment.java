/*
 * Builds its whole layout in code: a vertical column with a seven-column RecyclerView grid above
 * an end-aligned delete key. The emoji come from EmojiUtil's shared, lazily read table. Each cell
 * shows an emoji's glyph and, when tapped, passes that Emoji to the listener; the delete key calls
 * onEmojiDelete. The listener may be set at any time, and taps before it is set do nothing.
 */
package com.evmetro.znj.community.forum.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The emoji picker shown under a comment or post input: a grid of the emoji of
 * {@link EmojiUtil#getEmojiList} and a delete key. Taps go to the {@link OnEmojiClickListener}.
 */
public class FaceFragment extends Fragment {

    private static final String TAG = "FaceFragment";
    private static final int COLUMNS = 7;

    private OnEmojiClickListener mListener;

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    public void setListener(OnEmojiClickListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Starts empty so that, if the asset can't be read, the grid shows no cells while the
        // delete key still works, instead of the view failing to build.
        List<Emoji> emojiList = new ArrayList<>();
        try {
            emojiList = EmojiUtil.getEmojiList(getContext());
        } catch (IOException e) {
            Log.e(TAG, "emoji table unreadable", e);
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        RecyclerView grid = new RecyclerView(getContext());
        // Seven emoji per row; with 30 emoji that makes five rows, the last holding two.
        grid.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        grid.setAdapter(new EmojiAdapter(emojiList));
        // Height 0 with weight 1 gives the grid all the height left after the delete key, so a
        // long list scrolls inside the grid rather than pushing the key off screen.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        ImageView delete = new ImageView(getContext());
        delete.setImageResource(android.R.drawable.ic_input_delete);
        // The padding enlarges the key's touch area; dip2px rounds to the nearest pixel, e.g. 8 dp
        // at density 2.75 gives 22.5, which becomes 22 px.
        int padding = EmojiUtil.dip2px(getContext(), 8);
        delete.setPadding(padding, padding, padding, padding);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until setListener is called; taps before then are dropped.
                if (mListener != null) {
                    mListener.onEmojiDelete();
                }
            }
        });
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteParams.gravity = Gravity.END;
        root.addView(delete, deleteParams);
        return root;
    }

    /**
     * Told when an emoji or the delete key of the picker is tapped.
     */
    public interface OnEmojiClickListener {
        /**
         * The input should delete its last emoji (a whole token) or character.
         */
        void onEmojiDelete();

        /**
         * The input should add the emoji's token.
         */
        void onEmojiClick(Emoji emoji);
    }

    private class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Emoji> mEmojiList;

        EmojiAdapter(List<Emoji> emojiList) {
            mEmojiList = emojiList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cells are plain TextViews drawing the glyph as 24 sp text, so no image resources are
            // needed.
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            int padding = EmojiUtil.dip2px(parent.getContext(), 6);
            cell.setPadding(0, padding, 0, padding);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass is used; the cell is reached
            // later through holder.itemView.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Emoji emoji = mEmojiList.get(position);
            TextView cell = (TextView) holder.itemView;
            cell.setText(emoji.getGlyph());
            // The token, e.g. "[微笑]", serves as the cell's accessibility label.
            cell.setContentDescription(emoji.getContent());
            // Set on every bind so a recycled cell reports the emoji it now shows, not the one it
            // first showed.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onEmojiClick(emoji);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The shared unmodifiable table from EmojiUtil, or the empty fallback; it is never
            // changed here.
            return mEmojiList.size();
        }
    }
}

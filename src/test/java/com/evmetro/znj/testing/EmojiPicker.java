package com.evmetro.znj.testing;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmetro.znj.community.forum.widget.FaceFragment;

/**
 * The emoji picker (FaceFragment) of a comment or post input, as the user taps it.
 */
public final class EmojiPicker {

    private EmojiPicker() {
    }

    /** Taps the first emoji of the activity's picker; its token (e.g. "[微笑]"). */
    public static String tapFirst(FragmentActivity activity) {
        FaceFragment faces = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            faces = f instanceof FaceFragment ? (FaceFragment) f : faces;
        }
        if (faces == null) {
            throw new AssertionError("no emoji picker on " + activity.getClass().getSimpleName());
        }
        RecyclerView grid = Screens.views(faces.getView(), RecyclerView.class).get(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        View first = grid.getChildAt(0);
        String token = first.getContentDescription().toString();
        first.performClick();
        return token;
    }
}

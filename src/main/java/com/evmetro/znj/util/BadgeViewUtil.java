/*
 * Drives BadgeView badges from an unread flag and a message count, choosing badge size or which
 * view shows by whether the count is positive, and showing anything only while the flag marks the
 * item as unread.
 */
package com.evmetro.znj.util;

import android.support.annotation.NonNull;
import android.view.View;

import com.evmetro.znj.main.widget.BadgeView;

public class BadgeViewUtil {

    private BadgeViewUtil() {
        throw new IllegalStateException("Can not be instanced");
    }

    public static void setBadgeNumber(@NonNull BadgeView badgeView, int hasNotRead, int messageNum) {
        // A positive count gets the larger radius of 7, otherwise 3 (5 messages → 7, 0 → 3); the
        // badge is visible only when hasNotRead is exactly 1.
        float badgeSize = messageNum > 0 ? 7 : 3;
        badgeView.setRadius(badgeSize);
        badgeView.setNumber(messageNum);
        badgeView.setVisibility(hasNotRead == 1 ? View.VISIBLE : View.GONE);
    }

    public static void setBadgeNumber(@NonNull BadgeView tipsView, @NonNull BadgeView numView, int hasNotRead, int messageNum) {
        // Here any nonzero flag counts as unread, unlike the == 1 test in the other overloads; a
        // positive count then shows only the number view, and zero or less shows only the tips
        // view.
        if (hasNotRead == 0) {
            tipsView.setVisibility(View.GONE);
            numView.setVisibility(View.GONE);
        } else {
            numView.setNumber(messageNum);
            if (messageNum > 0) {
                tipsView.setVisibility(View.GONE);
                numView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
                numView.setVisibility(View.GONE);
            }
        }
    }

    public static void setBadgeNumber(@NonNull BadgeView badgeView, int position, int hasNotRead, int messageNum) {
        float badgeSize = messageNum > 0 ? 5 : 3;
        badgeView.setRadius(badgeSize);
        badgeView.setNumber(messageNum);
        // Visible only for position 0 with the flag at 1; the radius is 5 or 3 by the same
        // positive-count test.
        badgeView.setVisibility(hasNotRead == 1 && position == 0 ? View.VISIBLE : View.GONE);
    }
}

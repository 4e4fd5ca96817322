package com.evmetro.znj.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Looks at what a screen shows (views by type or text) and at the screen it opens next.
 */
public final class Screens {

    private Screens() {
    }

    /** The views of the type under root (root included), in layout order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(views(group.getChildAt(i), type));
            }
        }
        return out;
    }

    /**
     * The shown row of a RecyclerArrayAdapter list on the activity whose item is of the type and
     * matches, or null.
     */
    public static <T> View rowOrNull(Activity activity, Class<T> itemType, Predicate<T> match) {
        for (RecyclerView list : views(activity.getWindow().getDecorView(), RecyclerView.class)) {
            if (!list.isShown() || !(list.getAdapter() instanceof RecyclerArrayAdapter)) {
                continue;
            }
            RecyclerArrayAdapter<?, ?, ?, ?> adapter = (RecyclerArrayAdapter<?, ?, ?, ?>) list.getAdapter();
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                Object item = position < 0 ? null : adapter.getItem(position);
                if (itemType.isInstance(item) && match.test(itemType.cast(item))) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Waits for the row of an item of the type that matches (see rowOrNull). */
    public static <T> View row(Activity activity, Class<T> itemType, Predicate<T> match) {
        final View[] row = new View[1];
        Await.until("a row of " + itemType.getSimpleName(), () -> (row[0] = rowOrNull(activity, itemType, match)) != null);
        return row[0];
    }

    /** The first shown text view under root whose text contains text, or null. */
    public static TextView withText(View root, String text) {
        for (TextView t : views(root, TextView.class)) {
            if (t.isShown() && t.getText().toString().contains(text)) {
                return t;
            }
        }
        return null;
    }

    /** Whether a shown text view under root contains text. */
    public static boolean hasText(View root, String text) {
        return withText(root, text) != null;
    }

    /** Whether the activity shows the text. */
    public static boolean shows(Activity activity, String text) {
        return hasText(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the activity shows the text, then clicks the view showing it. */
    public static void clickText(Activity activity, String text) {
        Await.until("\"" + text + "\" on screen", () -> shows(activity, text));
        click(withText(activity.getWindow().getDecorView(), text));
    }

    /**
     * Waits until the activity shows the text in a list row (RecyclerView or ListView, e.g. the
     * choices of a dialog) and clicks that row as a finger would.
     */
    public static void clickItem(Activity activity, String text) {
        Await.until("\"" + text + "\" on screen", () -> shows(activity, text));
        View view = withText(activity.getWindow().getDecorView(), text);
        while (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            if (parent instanceof RecyclerView) {
                click(view);
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            view = parent;
        }
        throw new AssertionError("\"" + text + "\" is not in a list");
    }

    /**
     * Clicks the view and lets the main looper run what the click posted (ButterKnife's bound
     * listeners take the next click only after that).
     */
    public static void click(View view) {
        assertNotNull("nothing to click", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the activity's view with that id (see click(View)). */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The text of the activity's text view with that id. */
    public static String textOf(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        return view.getText().toString();
    }

    /** Waits for the activity to start another screen and returns its intent. */
    public static Intent next(Activity activity) {
        final Intent[] next = new Intent[1];
        Await.until("the next screen from " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the activity to start the screen and returns its intent. */
    public static Intent next(Activity activity, Class<? extends Activity> screen) {
        Intent intent = next(activity);
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        return intent;
    }
}

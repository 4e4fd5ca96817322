/*
 * Robolectric tests for DialogPlus, built through its Builder against a real activity. setUp
 * builds a fresh activity and a holder body with three text views that have ids, one of them
 * inside a nested layout. The shared recorder listeners collect every click and dismiss callback
 * into lists that the tests then compare. Each test shows a dialog, drives it with clicks, item
 * clicks, back keys or raw touches, and checks isShowing, the activity's view tree and the
 * recorded lists. Each dialog is built with animation ignored, so show and dismiss take effect
 * without waiting on an animator.
 */
package com.evmetro.lib.dialog;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DialogPlus shows its holder inside the activity's content view, routes clicks on the holder's
 * views with ids (except ignored ones) to its OnClickListener and list rows to its
 * OnItemClickListener, and tells the OnDismissListener when it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogPlusTest {

    /**
     * The ids let each view be found through activity.findViewById after show, and let one be
     * named in setIgnoreIds.
     */
    private static final int ID_CONFIRM = 0x7f0f0001;
    private static final int ID_NESTED = 0x7f0f0002;
    private static final int ID_OWN = 0x7f0f0003;

    private Activity activity;
    private ViewGroup content;
    private LinearLayout body;
    private TextView confirm;
    private TextView nested;
    private TextView own;
    /**
     * JUnit makes a new instance for each test, so these lists start empty every time. Tests
     * compare them with Arrays.asList, so the order of the clicks matters.
     */
    private final List<View> clicked = new ArrayList<>();
    private final List<DialogPlus> clickedDialogs = new ArrayList<>();
    /**
     * Holds one entry per onDismiss call, which lets a test count repeated dismiss reports.
     */
    private final List<DialogPlus> dismissed = new ArrayList<>();

    /**
     * Records both the dialog and the view, so a test can check that the listener got the same
     * dialog it showed.
     */
    private final OnClickListener clickRecorder = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            clickedDialogs.add(dialog);
            clicked.add(view);
        }
    };

    private final OnDismissListener dismissRecorder = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            dismissed.add(dialog);
        }
    };

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // and key events reach its window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This is the android.R.id.content frame; show is expected to add the dialog's root as its
        // last child.
        content = (ViewGroup) activity.findViewById(android.R.id.content);

        body = new LinearLayout(activity);
        confirm = textWithId(ID_CONFIRM);
        body.addView(confirm);
        // inner puts nested two levels below the holder, so the click test checks that routing
        // reaches views in child groups and not only direct children.
        LinearLayout inner = new LinearLayout(activity);
        nested = textWithId(ID_NESTED);
        inner.addView(nested);
        body.addView(inner);
        // own is the view whose id one test places in the ignore list.
        own = textWithId(ID_OWN);
        body.addView(own);
    }

    private TextView textWithId(int id) {
        TextView view = new TextView(activity);
        view.setId(id);
        return view;
    }

    /**
     * Every dialog built from this wraps body in a ViewHolder and reports to the two recorders.
     * Tests add setCancelable, setBind or setIgnoreIds before create.
     */
    private DialogPlus.Builder viewDialog() {
        return DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(body))
                .setIgnoreAnim(true)
                .setOnClickListener(clickRecorder)
                .setOnDismissListener(dismissRecorder);
    }

    @Test
    public void showPutsTheHolderViewIntoTheActivityContentAndDismissTakesItOut() {
        DialogPlus dialog = viewDialog().create();
        assertSame(body, dialog.getHolderView());
        assertFalse(dialog.isShowing());

        dialog.show();
        assertTrue(dialog.isShowing());
        // The root must be the last child of content, so it is drawn above the activity's own
        // views.
        assertSame(dialog.getRootView(), content.getChildAt(content.getChildCount() - 1));
        // confirm's parent is still body, so the holder view is placed into the dialog as the same
        // instance.
        assertSame(body, activity.findViewById(ID_CONFIRM).getParent());

        dialog.dismiss();
        assertFalse(dialog.isShowing());
        // null here means the holder's views are no longer anywhere in the activity's tree.
        assertNull(activity.findViewById(ID_CONFIRM));
        assertEquals(Arrays.asList(dialog), dismissed);

        // A second dismiss is not reported again.
        dialog.dismiss();
        assertEquals(1, dismissed.size());
    }

    @Test
    public void clicksOnViewsWithIdsReachTheListenerWithTheDialog() {
        DialogPlus dialog = viewDialog().create();
        dialog.show();

        // performClick runs the view's OnClickListener synchronously, so the recorder lists are
        // filled before the assertions run.
        confirm.performClick();
        nested.performClick();

        assertEquals(Arrays.<View>asList(confirm, nested), clicked);
        assertEquals(Arrays.asList(dialog, dialog), clickedDialogs);
    }

    @Test
    public void ignoredIdsKeepTheirOwnClickHandling() {
        final List<View> ownClicks = new ArrayList<>();
        own.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ownClicks.add(v);
            }
        });
        // Only ID_OWN is ignored: the listener set on own above must survive show, while confirm
        // still routes to the dialog.
        viewDialog().setIgnoreIds(new int[]{ID_OWN}).create().show();

        own.performClick();
        confirm.performClick();

        assertEquals(Arrays.<View>asList(own), ownClicks);
        assertEquals(Arrays.<View>asList(confirm), clicked);
    }

    @Test
    public void withoutBindingNoClickIsRouted() {
        // With binding off, confirm keeps having no listener of its own, so nothing is recorded.
        viewDialog().setBind(false).create().show();

        confirm.performClick();

        assertTrue(clicked.isEmpty());
    }

    @Test
    public void listRowsReachTheItemListenerWithTheirItem() {
        final List<Object> items = new ArrayList<>();
        final List<Integer> positions = new ArrayList<>();
        // Position 1 of this adapter holds "120", which the item click below expects to receive.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("110", "120", "119"));
        DialogPlus dialog = DialogPlus.newDialog(activity)
                .setAdapter(adapter)
                .setIgnoreAnim(true)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        items.add(item);
                        positions.add(position);
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(dismissRecorder)
                .create();
        dialog.show();

        // For an adapter-backed dialog, the holder view is expected to be a ListView carrying the
        // given adapter.
        ListView list = (ListView) dialog.getHolderView();
        assertSame(adapter, list.getAdapter());
        // performItemClick(view, 1, 1) calls the list's item listener directly, with no layout
        // needed. The dialog listener gets the adapter's item at position 1.
        list.performItemClick(new View(activity), 1, 1);

        assertEquals(Arrays.<Object>asList("120"), items);
        assertEquals(Arrays.asList(1), positions);
        // The listener dismissed the dialog from inside the item callback, and that dismiss still
        // reaches dismissRecorder exactly once.
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.size());
    }

    @Test
    public void backKeyClosesOnlyACancelableDialog() {
        DialogPlus locked = viewDialog().setCancelable(false).create();
        locked.show();
        pressBack();
        assertTrue(locked.isShowing());
        // The activity is not finishing either, so the back key is expected to stop at the showing
        // dialog rather than reach the activity's default back handling, which finishes it.
        assertFalse(activity.isFinishing());
        // Dismiss before the next show, because both dialogs reuse body and an Android view can
        // have only one parent.
        locked.dismiss();

        DialogPlus cancelable = viewDialog().setCancelable(true).create();
        cancelable.show();
        pressBack();
        assertFalse(cancelable.isShowing());
        // The cancelable dialog closes, yet the activity still does not finish: the back press
        // went to the dialog only.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void touchOutsideTheContentClosesOnlyACancelableDialog() {
        // The text gives confirm a real measured size, so the box around body has an area that a
        // touch can land in.
        confirm.setText("confirm");
        DialogPlus locked = viewDialog().setCancelable(false).create();
        locked.show();
        // Idling runs the pending main-looper work, so the root is measured and laid out before
        // touch coordinates are mapped onto views.
        shadowOf(Looper.getMainLooper()).idle();
        touch(locked, 1, 1);
        assertTrue(locked.isShowing());
        locked.dismiss();

        DialogPlus cancelable = viewDialog().setCancelable(true).create();
        cancelable.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The content box sits at the bottom; a touch on it leaves the dialog open.
        View box = (View) body.getParent().getParent();
        // Adding 1 keeps the point just inside the box's top-left corner.
        touch(cancelable, box.getLeft() + 1, box.getTop() + 1);
        assertTrue(cancelable.isShowing());
        // (1, 1) is the root's top-left corner, away from the bottom-placed box, so it counts as
        // outside.
        touch(cancelable, 1, 1);
        assertFalse(cancelable.isShowing());
    }

    /**
     * Sends a down and then an up at the same point 10 ms later, as a tap would. They go through
     * the root, so the dialog's own touch handling decides whether the tap fell outside.
     */
    private static void touch(DialogPlus dialog, float x, float y) {
        long now = SystemClock.uptimeMillis();
        View root = dialog.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the dialog be laid out, then sends the back key through the activity's window. */
    private void pressBack() {
        shadowOf(Looper.getMainLooper()).idle();
        // Both down and up are sent, since back handling may act on either one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}

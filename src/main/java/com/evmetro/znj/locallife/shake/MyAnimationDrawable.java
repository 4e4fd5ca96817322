package com.evmetro.znj.locallife.shake;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays an {@code <animation-list>} drawable once on an ImageView, loading each frame only when it
 * is shown (instead of inflating every frame up front as AnimationDrawable does).
 */
public class MyAnimationDrawable {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private MyAnimationDrawable() {
    }

    /**
     * Runs onStart, shows the frames of the animation-list {@code resourceId} one after another
     * for their durations, then runs onComplete, all on the main thread. A drawable that is no
     * animation-list is shown as it is and completes at once.
     */
    public static void animateRawManuallyFromXML(int resourceId, final ImageView imageView,
                                                 Runnable onStart, final Runnable onComplete) {
        List<int[]> frames = readFrames(imageView.getContext(), resourceId);
        if (onStart != null) {
            onStart.run();
        }
        if (frames.isEmpty()) {
            imageView.setImageResource(resourceId);
            if (onComplete != null) {
                imageView.post(onComplete);
            }
            return;
        }
        showFrame(imageView, frames, 0, onComplete);
    }

    private static void showFrame(final ImageView imageView, final List<int[]> frames, final int index,
                                  final Runnable onComplete) {
        int[] frame = frames.get(index);
        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), frame[0]));
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index + 1 < frames.size()) {
                    showFrame(imageView, frames, index + 1, onComplete);
                } else if (onComplete != null) {
                    onComplete.run();
                }
            }
        }, frame[1]);
    }

    /**
     * The frames of an animation-list as {drawable resource id, duration in ms}; empty when the
     * resource is not an animation-list.
     */
    private static List<int[]> readFrames(Context context, int resourceId) {
        List<int[]> frames = new ArrayList<>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resourceId);
            int eventType = parser.getEventType();
            boolean animationList = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("animation-list".equals(parser.getName())) {
                        animationList = true;
                    } else if (animationList && "item".equals(parser.getName())) {
                        int drawable = parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0);
                        int duration = parser.getAttributeIntValue(ANDROID_NS, "duration", 0);
                        if (drawable != 0) {
                            frames.add(new int[]{drawable, duration});
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Not an XML drawable (e.g. a bitmap): no frames.
            frames.clear();
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return frames;
    }
}

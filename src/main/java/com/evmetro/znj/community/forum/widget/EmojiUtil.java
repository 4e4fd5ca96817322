package com.evmetro.znj.community.forum.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.evmetro.znj.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows emoji tokens ("[微笑]") in texts as emoji. The emoji and their glyphs are listed in the
 * asset file {@value #EMOJI_ASSET} (read once). The text itself keeps its tokens, so what a user
 * types with the emoji picker is sent as tokens; unknown "[...]" parts stay as they are.
 */
public class EmojiUtil {

    static final String EMOJI_ASSET = "emoji/emoji.txt";
    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static List<Emoji> sEmojiList;
    private static Map<String, String> sGlyphs;

    private EmojiUtil() {
    }

    /**
     * The emoji of the picker, in the order of the asset file.
     *
     * @throws IOException when the emoji table can't be read
     */
    public static synchronized List<Emoji> getEmojiList(Context context) throws IOException {
        if (sEmojiList == null) {
            List<Emoji> list = new ArrayList<>();
            Map<String, String> glyphs = new HashMap<>();
            InputStream in = context.getAssets().open(EMOJI_ASSET);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    int eq = line.lastIndexOf('=');
                    if (line.isEmpty() || line.startsWith("#") || eq <= 0) {
                        continue;
                    }
                    String token = "[" + line.substring(0, eq).trim() + "]";
                    StringBuilder glyph = new StringBuilder();
                    for (String codePoint : line.substring(eq + 1).trim().split("\\s+")) {
                        glyph.appendCodePoint(Integer.parseInt(codePoint, 16));
                    }
                    list.add(new Emoji(token, glyph.toString()));
                    glyphs.put(token, glyph.toString());
                }
            } finally {
                reader.close();
            }
            sEmojiList = Collections.unmodifiableList(list);
            sGlyphs = glyphs;
        }
        return sEmojiList;
    }

    /**
     * Sets text on textView with its emoji tokens shown as emoji. Spans already in text (e.g.
     * from {@link #getGbLimitStrings}) are kept; a null text clears the view.
     *
     * @throws IOException when the emoji table can't be read
     */
    public static void handlerEmojiText(TextView textView, CharSequence text, Context context) throws IOException {
        handlerEmojiText(textView, text, context, null);
    }

    /**
     * Like {@link #handlerEmojiText(TextView, CharSequence, Context)}, and colours every
     * occurrence of keyWord (a search word; null or empty colours nothing).
     */
    public static void handlerEmojiText(TextView textView, CharSequence text, Context context, String keyWord)
            throws IOException {
        if (text == null) {
            textView.setText("");
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        highlight(context, builder, keyWord);
        getEmojiList(context);
        Matcher matcher = TOKEN.matcher(builder.toString());
        while (matcher.find()) {
            String glyph = sGlyphs.get(matcher.group());
            if (glyph != null) {
                builder.setSpan(new EmojiSpan(glyph), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
    }

    /**
     * The title of a post in a list: the post's attribute label (e.g. "[分享]", may be null), then
     * the icons given (drawable ids, -1 for none: the viewing-permission icon, the video icon),
     * then the title with keyWord coloured. The icons are as high as textView's text.
     */
    public static SpannableStringBuilder getGbLimitStrings(Context context, String title, String attribute,
                                                          int permissionIcon, int videoIcon, String keyWord,
                                                          TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int red = ContextCompat.getColor(context, R.color.font_color_e52f17_red);
        if (!TextUtils.isEmpty(attribute)) {
            builder.append("[").append(attribute).append("]");
            builder.setSpan(new ForegroundColorSpan(red), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        int size = (int) textView.getTextSize();
        for (int icon : new int[]{permissionIcon, videoIcon}) {
            if (icon == -1) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, icon);
            if (drawable == null) {
                continue;
            }
            int width = drawable.getIntrinsicHeight() > 0
                    ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
            drawable.setBounds(0, 0, width, size);
            int start = builder.length();
            builder.append("\u00a0");
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        int titleStart = builder.length();
        builder.append(title == null ? "" : title);
        SpannableStringBuilder titlePart = new SpannableStringBuilder(builder.subSequence(titleStart, builder.length()));
        highlight(context, titlePart, keyWord);
        builder.replace(titleStart, builder.length(), titlePart);
        return builder;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private static void highlight(Context context, SpannableStringBuilder builder, String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        int red = ContextCompat.getColor(context, R.color.font_color_e52f17_red);
        String text = builder.toString();
        int index = text.indexOf(keyWord);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(red), index, index + keyWord.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyWord, index + keyWord.length());
        }
    }

    /**
     * Draws an emoji token as its glyph, in the text's own size.
     */
    static class EmojiSpan extends ReplacementSpan {
        private final String glyph;

        EmojiSpan(String glyph) {
            this.glyph = glyph;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            return Math.round(paint.measureText(glyph));
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            canvas.drawText(glyph, x, y, paint);
        }
    }
}

package com.evmetro.znj.community.forum.widget;

/**
 * One emoji of the picker. Texts carry it as its token, e.g. "[微笑]" (what posts, comments and
 * chat messages send); {@link EmojiUtil} shows the token as the emoji's picture, its Unicode glyph.
 */
public class Emoji {

    private final String content;
    private final String glyph;

    public Emoji(String content, String glyph) {
        this.content = content;
        this.glyph = glyph;
    }

    /**
     * The token that stands for this emoji in a text, "[" + name + "]".
     */
    public String getContent() {
        return content;
    }

    /**
     * The Unicode character(s) the emoji is drawn as.
     */
    public String getGlyph() {
        return glyph;
    }
}

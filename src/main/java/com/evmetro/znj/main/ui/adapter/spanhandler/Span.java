package com.evmetro.znj.main.ui.adapter.spanhandler;

/**
 * How many grid columns and rows one photo-wall cell covers. Instances are immutable and shared:
 * get returns the same object for the same pair.
 */
public final class Span {

    public final int colSpan;
    public final int rowSpan;

    private static final java.util.Map<Long, Span> CACHE = new java.util.HashMap<>();

    private Span(int colSpan, int rowSpan) {
        this.colSpan = colSpan;
        this.rowSpan = rowSpan;
    }

    public static Span get(int colSpan, int rowSpan) {
        Long key = ((long) colSpan << 32) | (rowSpan & 0xffffffffL);
        synchronized (CACHE) {
            Span span = CACHE.get(key);
            if (span == null) {
                span = new Span(colSpan, rowSpan);
                CACHE.put(key, span);
            }
            return span;
        }
    }
}

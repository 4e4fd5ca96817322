/*
 * Handler for a count of eight: every position gets Span.get(1, 1).
 */
package com.evmetro.znj.main.ui.adapter.spanhandler;

public class SpanOfCount8 extends SpanHandler {

    public SpanOfCount8() {
        super(8);
    }

    @Override
    protected Span calculate(int position) {
        return Span.get(1, 1);
    }

}

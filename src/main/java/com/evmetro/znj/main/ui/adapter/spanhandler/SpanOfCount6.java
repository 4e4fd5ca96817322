/*
 * Handler for a count of six: every position gets Span.get(4, 3).
 */
package com.evmetro.znj.main.ui.adapter.spanhandler;

public class SpanOfCount6 extends SpanHandler {

    public SpanOfCount6() {
        super(6);
    }

    @Override
    protected Span calculate(int position) {
        return Span.get(4, 3);
    }

}

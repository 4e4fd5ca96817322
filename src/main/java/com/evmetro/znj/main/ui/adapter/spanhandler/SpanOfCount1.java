/*
 * Handler for a count of one: its single position gets Span.get(2, 1).
 */
package com.evmetro.znj.main.ui.adapter.spanhandler;

public class SpanOfCount1 extends SpanHandler {

    public SpanOfCount1() {
        super(1);
    }

    @Override
    protected Span calculate(int position) {
        return Span.get(2, 1);
    }

}

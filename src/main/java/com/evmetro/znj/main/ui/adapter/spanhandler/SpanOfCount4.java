/*
 * Handler for a count of four: every position gets Span.get(2, 1).
 */
package com.evmetro.znj.main.ui.adapter.spanhandler;

public class SpanOfCount4 extends SpanHandler {

    public SpanOfCount4() {
        super(4);
    }

    @Override
    protected Span calculate(int position) {
        return Span.get(2, 1);
    }

}

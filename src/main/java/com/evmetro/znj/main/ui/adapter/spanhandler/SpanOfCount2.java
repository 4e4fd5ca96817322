/*
 * Handler for a count of two: both positions get Span.get(1, 1).
 */
package com.evmetro.znj.main.ui.adapter.spanhandler;

public class SpanOfCount2 extends SpanHandler {

    public SpanOfCount2() {
        super(2);
    }

    @Override
    protected Span calculate(int position) {
        return Span.get(1, 1);
    }

}

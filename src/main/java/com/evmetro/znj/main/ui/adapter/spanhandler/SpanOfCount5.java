/*
 * Handler for a count of five: position 0 gets Span.get(8, 10), and every other position,
 * including any beyond four, gets Span.get(6, 5).
 */
package com.evmetro.znj.main.ui.adapter.spanhandler;

public class SpanOfCount5 extends SpanHandler {

    public SpanOfCount5() {
        super(5);
    }

    @Override
    protected Span calculate(int position) {
        Span span;
        switch (position) {
            case 0:
                span = Span.get(8, 10);
                break;
            default:
                span = Span.get(6, 5);
                break;
        }
        return span;
    }

}

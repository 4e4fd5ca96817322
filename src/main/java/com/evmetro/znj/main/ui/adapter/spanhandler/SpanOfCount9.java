/*
 * Handler for a count of nine: position 0 gets Span.get(8, 6) and position 1 gets Span.get(7, 6).
 * Positions 2 and 3 share Span.get(5, 3), and positions 4 to 8 share Span.get(4, 4).
 */
package com.evmetro.znj.main.ui.adapter.spanhandler;

public class SpanOfCount9 extends SpanHandler {

    public SpanOfCount9() {
        super(9);
    }

    @Override
    protected Span calculate(int position) {
        // Left null for any position outside 0 to 8.
        Span span = null;
        switch (position) {
            case 0:
                span = Span.get(8, 6);
                break;
            case 1:
                span = Span.get(7, 6);
                break;
            case 2:
            case 3:
                span = Span.get(5, 3);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                span = Span.get(4, 4);
                break;
        }
        return span;
    }

}

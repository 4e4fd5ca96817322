/*
 * Handler for a count of three: position 0 gets Span.get(5, 4), and positions 1 and 2 share
 * Span.get(3, 2).
 */
package com.evmetro.znj.main.ui.adapter.spanhandler;

public class SpanOfCount3 extends SpanHandler {

    public SpanOfCount3() {
        super(3);
    }

    @Override
    protected Span calculate(int position) {
        // Stays null for any position outside 0 to 2.
        Span span = null;
        switch (position) {
            case 0:
                span = Span.get(5, 4);
                break;
            case 1:
            case 2:
                span = Span.get(3, 2);
                break;
        }
        return span;
    }

}

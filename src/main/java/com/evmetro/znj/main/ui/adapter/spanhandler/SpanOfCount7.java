/*
 * Handler for a count of seven: positions 0 to 3 get Span.get(3, 3), and positions 4 to 6 get
 * Span.get(4, 3).
 */
package com.evmetro.znj.main.ui.adapter.spanhandler;

public class SpanOfCount7 extends SpanHandler {

    public SpanOfCount7() {
        super(7);
    }

    @Override
    protected Span calculate(int position) {
        Span span = null;
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                span = Span.get(3, 3);
                break;
            case 4:
            case 5:
            case 6:
            // Position 7 cannot arrive through handle, which only calculates positions below
            // seven.
            case 7:
                span = Span.get(4, 3);
                break;
        }
        return span;
    }

}

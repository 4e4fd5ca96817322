/*
 * Chain of handlers that maps an item count and a position to a Span. Each handler answers only
 * for its own count and otherwise forwards to the next handler. The chain yields null when no
 * handler matches.
 */
package com.evmetro.znj.main.ui.adapter.spanhandler;

public abstract class SpanHandler {

    protected SpanHandler nextHandler;
    protected int handleCount;

    public SpanHandler(int handleCount) {
        this.handleCount = handleCount;
    }

    public void setNextHandler(SpanHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    public Span handle(int count, int position) {
        // A matching count with an out-of-range position is passed to the next handler rather than
        // calculated.
        if (count == handleCount && position < count) {
            return calculate(position);
        } else if (nextHandler != null) {
            return nextHandler.handle(count, position);
        }

        return null;
    }

    protected abstract Span calculate(int position);
}

package com.evmetro.znj.mine.refund;

/**
 * The answer to a withdrawal request. The screen only needs to know that it succeeded, so no
 * field of it is read.
 */
public class RefundCountInfo {
}

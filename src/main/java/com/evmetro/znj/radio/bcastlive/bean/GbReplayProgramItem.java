package com.evmetro.znj.radio.bcastlive.bean;

/**
 * A replayed programme of the FM post screen's replay list. The screen declares the list
 * (RadioFormDetailFragment.mGbReplayProgramItems) but fills it from nothing, so the entry carries
 * no data of its own.
 */
public class GbReplayProgramItem {
}

package com.evmetro.znj.radio.livetv.bean;

/* SKELETON */
public class LiveTvInfo {
}

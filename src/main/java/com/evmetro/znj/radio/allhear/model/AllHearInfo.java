package com.evmetro.znj.radio.allhear.model;

/* SKELETON */
public class AllHearInfo {
}

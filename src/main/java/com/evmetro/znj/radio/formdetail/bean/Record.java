package com.evmetro.znj.radio.formdetail.bean;

/* SKELETON */
public class Record {
}

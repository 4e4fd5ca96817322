package com.evmetro.znj.radio.bcastlive.bean;

/* SKELETON */
public class Item {
}

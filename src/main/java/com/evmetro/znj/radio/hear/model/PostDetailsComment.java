package com.evmetro.znj.radio.hear.model;

/* SKELETON */
public class PostDetailsComment {
}

package com.evmetro.znj.radio.hear.model;

/**
 * An FM post as bcPost/findById answers it when asked with the post id and comment order as text
 * (getPostDetailsList): the same content as {@link PostDetailInfo}.
 */
public class PostDetails extends PostDetailInfo {
}

package com.evmetro.znj.locallife.productdetail.entity;

/**
 * The data of a passed order check (gdmmOrder/check). The callers read none of it: a check that
 * fails comes back as an error code of the envelope, so receiving this object means the check
 * passed.
 */
public class ErrorInfo {
}

package com.evmetro.znj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

  /**
   * Permission name strings this app declares, qualified by its application id.
   */
  public static final class permission {

    /**
     * JPush使用的自定义权限
     */
    public static final String JPUSH_MESSAGE = "com.lorverio.zzz.permission.JPUSH_MESSAGE";

  }

}

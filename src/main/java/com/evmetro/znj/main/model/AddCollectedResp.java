package com.evmetro.znj.main.model;

/**
 * Answer of FMService.doAddCollect (siteCollectApp/addcollect). Nothing in the app reads its
 * content; only the envelope's code decides success.
 */
public class AddCollectedResp {
}

package com.evmetro.lib.permission;

import java.util.List;

/**
 * Result of {@link Acp#request}: either every permission is granted, or the ones still denied.
 */
public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}

package com.evmetro.znj.util;

import android.content.Context;

import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;

import java.util.List;

/**
 * Runs an action once the given runtime permissions are granted (through Acp, which asks the user
 * for the missing ones).
 */
public class PermissionUtil {

    private PermissionUtil() {
    }

    public static void doWithPermissionCheck(Context context, AcpListener listener, String... permissions) {
        Acp.getInstance(context).request(new AcpOptions.Builder()
                .setPermissions(permissions)
                .build(), listener);
    }

    /**
     * An AcpListener for callers that only act on a grant: a denial does nothing.
     */
    public static abstract class SimpleAcpListener implements AcpListener {
        @Override
        public void onDenied(List<String> permissions) {
        }
    }
}

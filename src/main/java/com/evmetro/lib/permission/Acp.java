package com.evmetro.lib.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through the platform's permission dialog. When every permission is
 * already granted the listener hears {@link AcpListener#onGranted()} at once; otherwise
 * {@link AcpActivity} (a transparent activity of its own) asks for the missing ones and the
 * listener gets the outcome. Works from any context, also the application's.
 */
public class Acp {

    private static Acp sInstance;

    private Context mContext;
    private final SparseArray<PendingRequest> mPending = new SparseArray<>();
    private int mNextRequestId = 1;

    public static synchronized Acp getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Acp(context.getApplicationContext());
        } else {
            // Follows the current application object (the same one for the app's whole life).
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    private Acp(Context context) {
        mContext = context;
    }

    public void request(AcpOptions options, AcpListener listener) {
        String[] permissions = options.getPermissions();
        List<String> missing = findDenied(permissions);
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        int requestId;
        synchronized (this) {
            requestId = mNextRequestId++;
            mPending.put(requestId, new PendingRequest(permissions, listener));
        }
        Intent intent = new Intent(mContext, AcpActivity.class);
        intent.putExtra(AcpActivity.EXTRA_REQUEST_ID, requestId);
        intent.putExtra(AcpActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Called by {@link AcpActivity} once the platform dialog has answered (or was left). The
     * grant state is read again, so permissions the user granted elsewhere meanwhile count too.
     */
    void onRequestFinished(int requestId) {
        PendingRequest request;
        synchronized (this) {
            request = mPending.get(requestId);
            mPending.remove(requestId);
        }
        if (request == null) {
            return;
        }
        List<String> denied = findDenied(request.permissions);
        if (denied.isEmpty()) {
            request.listener.onGranted();
        } else {
            request.listener.onDenied(denied);
        }
    }

    private List<String> findDenied(String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static final class PendingRequest {
        final String[] permissions;
        final AcpListener listener;

        PendingRequest(String[] permissions, AcpListener listener) {
            this.permissions = permissions;
            this.listener = listener;
        }
    }
}

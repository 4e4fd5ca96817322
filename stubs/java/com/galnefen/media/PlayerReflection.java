/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.PlayerReflection, written from the app's
 * callers (VDtailPresenter clears its listener). Part of the plain galnefen stand-in: the player's
 * controls hand an action here when no controller listener is set (see ui.BaseCtrBar).
 */
package com.galnefen.media;

public class PlayerReflection {

    private static ActionInvokeListener actionInvokeListener;

    public static void setActionInvokeListener(ActionInvokeListener listener) {
        actionInvokeListener = listener;
    }

    /** Passes a control action (the codes of OnPlayerCallViewControllerListener.onClick); false when nobody handled it. */
    public static boolean invokeAction(int action) {
        ActionInvokeListener listener = actionInvokeListener;
        return listener != null && listener.onActionInvoke(action);
    }

    public interface ActionInvokeListener {
        boolean onActionInvoke(int action);
    }
}

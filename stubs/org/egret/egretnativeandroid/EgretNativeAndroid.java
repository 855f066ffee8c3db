package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Egret native runtime, an engine that is not rebuilt here. It runs no game: it
 * keeps the external interfaces that the app registers, logs what the app sends to the game, and
 * lets a caller play the game's side through callFromGame.
 */
public class EgretNativeAndroid {

    private static final String TAG = "EgretNativeAndroid";
    private final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    private final FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        externalInterfaces.put(name, callback);
    }

    /** How the app calls the game. */
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, name + " " + message);
    }

    public boolean initialize(String url) {
        Log.i(TAG, "initialize " + url);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    /** The game's side: calls the interface registered under name, as the game's script does. */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback = externalInterfaces.get(name);
        if (callback != null) {
            callback.callback(message);
        }
    }
}

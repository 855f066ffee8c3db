package org.egret.runtime.launcherInterface;

/**
 * Stand-in for the Egret runtime's player interface (an engine, not rebuilt here): only the
 * callback type through which the game calls the app.
 */
public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}

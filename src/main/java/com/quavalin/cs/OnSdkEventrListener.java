package com.quavalin.cs;

import org.json.JSONObject;

/**
 * Receives the SDK's events for the game: type 0 a login or bind with its payload, 3 a logout
 * with none.
 */
public interface OnSdkEventrListener {
    void onSdkEvent(int type, JSONObject data);
}

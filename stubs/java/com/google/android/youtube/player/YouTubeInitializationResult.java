// Stand-in for the YouTube Android Player API's YouTubeInitializationResult: that API is served
// by no registry and needs the YouTube app, which can't run here.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Why a player failed to initialize. The stand-in fails only on an empty developer key, which the
 * user cannot fix.
 */
public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID;

    public boolean isUserRecoverableError() {
        return false;
    }

    /**
     * A dialog naming the error; with no recovery to offer, it starts nothing for requestCode.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}

/*
 * Keeps the latest RECORD_AUDIO answer from permission results as a singleton; the answer is false
 * until one arrives.
 */
package com.yywj.xyttlj.managers;

import android.Manifest;
import android.content.pm.PackageManager;

public class RecorderManager {
    private static final RecorderManager instance = new RecorderManager();

    private boolean audioGranted = false;

    public static RecorderManager getInstance() {
        return instance;
    }

    /** Keeps whether RECORD_AUDIO was granted; a result without it leaves that as it is. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The loop is bounded by both arrays, so an entry with no matching result is never read,
        // and permissions other than RECORD_AUDIO are skipped.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.RECORD_AUDIO.equals(permissions[i])) {
                audioGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
    }

    public boolean isAudioGranted() {
        return audioGranted;
    }
}

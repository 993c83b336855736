/*
 * Holds a single shared MediaPlayer in an enum singleton; stopPlayback, synchronized on it, stops
 * and releases a playing player and ignores any error.
 */
package com.telleza.merchantapp.util;

import android.media.MediaPlayer;

public enum SoundPlayer {
    INSTANCE;

    private float volume = 0.8f;
    private MediaPlayer player;

    public synchronized void stopPlayback() {
        try {
            if (player != null && player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }
}

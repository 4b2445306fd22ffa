// Stand-in for the IP-camera SDK's AudioPlayer (part of a device's native SDK that can't be had here): it keeps the playing state and plays no sound.
package com.ipcamer.api;

public class AudioPlayer {
    private volatile boolean playing;

    public AudioPlayer(CustomBuffer buffer) {
    }

    public void AudioPlayStart() {
        playing = true;
    }

    public void AudioPlayStop() {
        playing = false;
    }

    public boolean isAudioPlaying() {
        return playing;
    }
}

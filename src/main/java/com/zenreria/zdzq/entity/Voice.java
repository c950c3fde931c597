/*
 * Plain holder for a sound's name and audio file reference. The playing flag starts false and is
 * changed only through setPlaying, so list code can track which entry is currently sounding.
 */
package com.zenreria.zdzq.entity;

public class Voice {
    private String name;
    private String audioFile;
    private boolean isPlaying;

    public Voice(String name, String audioFile) {
        this.name = name;
        this.audioFile = audioFile;
        isPlaying = false;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public String getName() {
        return name;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}

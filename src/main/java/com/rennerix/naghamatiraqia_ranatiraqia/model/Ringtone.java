/*
 * Holds one parsed line of ringtones.txt together with two flags that MainActivity changes while
 * the app runs: playing marks the single card whose sound is current, and repeated makes that
 * sound loop.
 */
package com.rennerix.naghamatiraqia_ranatiraqia.model;

/**
 * Sound under assets/sounds/, image under assets/images/ (or empty), duration in ms (0: unknown).
 */
public class Ringtone {
    private String title;
    private String sound;
    private String image;
    private int duration;
    /**
     * Both flags start false and are kept only in memory, so every launch begins with nothing
     * playing and nothing repeating.
     */
    private boolean playing;
    private boolean repeated;

    public Ringtone(String title, String sound, String image, int duration) {
        this.title = title;
        this.sound = sound;
        this.image = image;
        this.duration = duration;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSound() {
        return this.sound;
    }

    public String getImage() {
        return this.image;
    }

    public int getDuration() {
        return this.duration;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isRepeated() {
        return this.repeated;
    }

    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
    }
}

/*
 * Holds the tracks and a current index that the player moves through. Every read goes through
 * currentIndex, which turns an out-of-range index into 0. So a fresh list, or one whose index
 * points past its end, starts at the first track. next always steps forward. canAdvance records a
 * direction and advance then steps that way, so call canAdvance first.
 */
package com.mivaro.beusoft.audio.player;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracks Mp3Player plays and which one is current. An index outside the tracks (such as -1
 * after setIndex(-1)) makes the first track current.
 */
public class PlayList {

    private final List<Mp3> tracks = new ArrayList<>();
    private int index = -1;
    /**
     * Mode 0 repeats the current track; 1, the default, plays the tracks in order.
     */
    private int playMode = 1;
    /**
     * +1 or -1: the way the last canAdvance looked, which advance then goes.
     */
    private int direction = 1;

    /**
     * Returns the live list, so callers add and remove tracks on it directly.
     */
    public List<Mp3> getTracks() {
        return tracks;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Example: with three tracks, index -1 or 5 both read as 0.
     */
    private int currentIndex() {
        return index >= 0 && index < tracks.size() ? index : 0;
    }

    public boolean hasCurrent() {
        return !tracks.isEmpty();
    }

    public Mp3 getCurrent() {
        return hasCurrent() ? tracks.get(currentIndex()) : null;
    }

    public boolean hasNext() {
        return hasCurrent() && currentIndex() + 1 < tracks.size();
    }

    /**
     * On the last of three tracks this sets 3, which reads back as 0, so calling next without
     * hasNext wraps to the first track.
     */
    public Mp3 next() {
        index = currentIndex() + 1;
        return getCurrent();
    }

    /**
     * Whether there is a track after (forward) or before the current one; advance goes there.
     */
    public boolean canAdvance(boolean forward) {
        // Set even when the answer is false, so advance after a false canAdvance still moves that
        // way.
        direction = forward ? 1 : -1;
        int target = currentIndex() + direction;
        return hasCurrent() && target >= 0 && target < tracks.size();
    }

    public Mp3 advance() {
        // Going back from the first track sets -1, which currentIndex reads as 0, so the first
        // track stays current.
        index = currentIndex() + direction;
        return getCurrent();
    }

    public int getPlayMode() {
        return playMode;
    }
}

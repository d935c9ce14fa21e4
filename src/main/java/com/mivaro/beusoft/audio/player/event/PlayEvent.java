/*
 * Pairs a track with whether to play or pause it, in final fields that listeners read directly.
 */
package com.mivaro.beusoft.audio.player.event;

import com.mivaro.beusoft.audio.player.Mp3;

/**
 * Posted on MainThreadBus: playOrPause true plays mp3, false pauses.
 */
public class PlayEvent {
    public final Mp3 mp3;
    public final boolean playOrPause;

    public PlayEvent(Mp3 mp3, boolean playOrPause) {
        this.mp3 = mp3;
        this.playOrPause = playOrPause;
    }
}

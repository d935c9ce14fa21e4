/*
 * Carries the finished or dropped track in a final field that listeners read directly.
 */
package com.mivaro.beusoft.audio.player.event;

import com.mivaro.beusoft.audio.player.Mp3;

/**
 * Posted on MainThreadBus when a track finished or was dropped from the play list.
 */
public class PlayCompletionEvent {
    public final Mp3 mp3;

    public PlayCompletionEvent(Mp3 mp3) {
        this.mp3 = mp3;
    }
}

/*
 * Android service that drives the shared Mp3Player from three sources: direct method calls, intent
 * actions delivered to onStartCommand, and PlayEvent posts on the main-thread bus. onCreate takes
 * the player instance, registers the service as its listener and subscribes to the bus. onDestroy
 * releases the player and undoes both registrations, so every player method here assumes onCreate
 * has run. The listener callbacks are empty, and the control methods pass the player's boolean
 * result straight back.
 */
package com.mivaro.beusoft.audio.player;

import com.squareup.otto.Subscribe;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mivaro.beusoft.audio.player.event.PlayEvent;

import unnamed.MainThreadBus;
import unnamed.Mp3Player;
import unnamed.PlaybackCallbacks;

public class PlaybackService extends Service implements PlaybackCallbacks, PlaybackCallbacks.Listener {
    private Mp3Player player;

    private final Binder binder = new PlaybackBinder();

    @Override
    public void onStart(Mp3 mp3) {

    }

    public void removeCallback(Listener callback) {
        player.removeListener(callback);
    }

    @Override
    public void onPlayingChanged(boolean playing) {

    }

    public boolean play() {
        return player.startPlayback();
    }

    @Override
    public void onPrevious(Mp3 mp3) {

    }

    public boolean playPrevious() {
        return player.playPrevious();
    }

    @Override
    public void onCompletion(Mp3 mp3) {

    }

    public boolean playNext() {
        return player.playNext();
    }

    public boolean pause() {
        return player.pause();
    }

    public boolean playTrack(Mp3 mp3) {
        return player.play(mp3);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stopPlayback() {
        player.release();
    }

    /**
     * Declares no members; onBind hands out the single instance created with the service.
     */
    public class PlaybackBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = Mp3Player.getInstance();
        player.addListener(this);
        MainThreadBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        removeCallback(this);
        MainThreadBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onPlayEvent(PlayEvent playEvent) {
        try {
            if (playEvent.playOrPause) {
                playTrack(playEvent.mp3);
            } else {
                pause();
            }
        } catch (Exception e) {
            // ignore it
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service after START_STICKY, and is
        // ignored.
        if (intent != null) {
            String action = intent.getAction();
            if ("com.beusoft.audio.ACTION.PLAY_TOGGLE".equals(action)) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            } else if ("com.beusoft.audio.ACTION.PLAY_NEXT".equals(action)) {
                playNext();
            } else if ("com.beusoft.audio.ACTION.PLAY_LAST".equals(action)) {
                playPrevious();
            } else if ("com.beusoft.audio.ACTION.STOP_SERVICE".equals(action)) {
                // Stopping only pauses, leaves the foreground and detaches the listener; the
                // player is not released, and the bus subscription stays until onDestroy.
                if (isPlaying()) {
                    pause();
                }
                stopForeground(true);
                removeCallback(this);
            }
        }
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        stopForeground(true);
        removeCallback(this);
        return super.stopService(name);
    }

}

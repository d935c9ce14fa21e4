package unnamed;

import com.mivaro.beusoft.audio.player.Mp3;

public interface PlaybackCallbacks {
    /**
     * Listeners may run on the playback executor thread, the caller's thread or the MediaPlayer
     * callback thread.
     */
    interface Listener {
        /**
         * Notified once a Mp3 became paused/playing
         */
        void onPlayingChanged(boolean isPlaying);

        /**
         * Notified with the track selected by {@code playNext}.
         */
        void onStart(Mp3 track);

        /**
         * Notified with the track selected by {@code playPrevious}.
         */
        void onPrevious(Mp3 newTrack);

        /**
         * Notified after a track finished, with the track that plays next, or null.
         */
        void onCompletion(Mp3 finishedTrack);
    }
}

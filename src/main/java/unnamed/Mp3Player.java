/*
 * MP3 player singleton built around one MediaPlayer and a PlayList. play and startPlayback only
 * queue work on a single-thread executor, so playlist replacement and prepare/start run in
 * submission order away from the caller's thread. playNext and playPrevious move the playlist on
 * the caller's thread and then queue playback. Listeners hear about play-state changes, track
 * starts, previous-track moves and completions, and replaced or finished tracks are also posted as
 * PlayCompletionEvent on MainThreadBus. The paused flag decides whether the next startPlayback
 * resumes the current source or reloads the current track.
 */
package unnamed;

import android.media.MediaPlayer;

import com.mivaro.beusoft.audio.player.Mp3;
import com.mivaro.beusoft.audio.player.PlayList;
import com.mivaro.beusoft.audio.player.event.PlayCompletionEvent;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Mp3Player implements MediaPlayer.OnCompletionListener, PlaybackCallbacks {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * player.
     */
    private static volatile Mp3Player instance;
    private PlayList playList;
    private MediaPlayer mediaPlayer;
    /**
     * A copy-on-write list lets listeners be added or removed while a notify loop is iterating.
     */
    private List<Listener> listeners = new CopyOnWriteArrayList<>();
    private boolean paused;
    /**
     * The single worker thread keeps queued playback jobs in the order they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Mp3Player() {
        mediaPlayer = new MediaPlayer();
        // Completion callbacks drive the repeat and advance logic in onCompletion.
        mediaPlayer.setOnCompletionListener(this);
        playList = new PlayList();
    }

    public static Mp3Player getInstance() {
        if (instance == null) {
            synchronized (Mp3Player.class) {
                if (instance == null) {
                    instance = new Mp3Player();
                }
            }
        }
        return instance;
    }

    private void notifyPlayingChanged(boolean isPlaying) {
        for (Listener listener : listeners) {
            listener.onPlayingChanged(isPlaying);
        }
    }

    private void notifyStart(Mp3 track) {
        for (Listener listener : listeners) {
            listener.onStart(track);
        }
    }

    private void notifyPrevious(final Mp3 newTrack) {
        for (Listener listener : listeners) {
            listener.onPrevious(newTrack);
        }
    }

    private void notifyCompletion(final Mp3 completedTrack) {
        for (Listener listener : listeners) {
            listener.onCompletion(completedTrack);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Returns false only for null; otherwise it returns true at once, before the track is loaded.
     * On the executor it posts a PlayCompletionEvent for every other listed track, empties the
     * list, resets the index to -1, adds mp3 as the only track and queues startPlayback. Clearing
     * paused first makes startPlayback load the new file instead of resuming the old one.
     */
    public boolean play(final Mp3 mp3) {
        if (mp3 == null) {
            return false;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                paused = false;
                for (Mp3 m : playList.getTracks()) {
                    if (!m.equals(mp3)) {
                        MainThreadBus.getInstance().post(new PlayCompletionEvent(m));
                    }
                }
                playList.getTracks().clear();
                playList.setIndex(-1);
                playList.getTracks().add(mp3);
                startPlayback();
            }
        });


        return true;
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * When paused, it resumes the current data source. Otherwise, if the playlist has a current
     * track, it resets the player, loads the track's path, prepares synchronously and starts. An
     * IOException is reported as not playing, and other exceptions are not caught here. It returns
     * true because the work is only queued.
     */
    public boolean startPlayback() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    mediaPlayer.start();
                    notifyPlayingChanged(true);
                } else if (playList.hasCurrent()) {
                    Mp3 track = playList.getCurrent();
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(track.getPath());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        notifyPlayingChanged(true);
                    } catch (IOException e) {
                        notifyPlayingChanged(false);
                    }
                }
            }
        });

        return true;
    }

    public boolean playNext() {
        // Clearing paused makes the queued startPlayback reload the new current track. notifyStart
        // runs on the caller's thread right after queueing, so it can fire before the track is
        // prepared.
        paused = false;
        if (playList.hasNext()) {
            final Mp3 newTrack = playList.next();
            startPlayback();
            notifyStart(newTrack);
            return true;
        }
        return false;
    }

    /**
     * Like playNext, listeners hear onPrevious before playback begins.
     */
    public boolean playPrevious() {
        paused = false;
        // notifyPrevious runs on the caller's thread once startPlayback has been queued, so its
        // timing relative to the actual start depends on the executor.
        if (playList.canAdvance(false)) {
            final Mp3 newTrack = playList.advance();
            startPlayback();
            notifyPrevious(newTrack);
            return true;
        }
        return false;
    }

    public boolean pause() {
        // Acts only while MediaPlayer reports playing; setting paused makes the next startPlayback
        // resume instead of reloading.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            notifyPlayingChanged(false);
            return true;
        }
        return false;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Nulls playList and mediaPlayer and shuts down the executor, so later calls on this object
     * can throw; clearing instance makes getInstance build a fresh player.
     */
    public void release() {
        playList = null;
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        executor.shutdown();
        instance = null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Mp3 newTrack = null;

        // The finished track is announced on the bus before the next track is chosen.
        MainThreadBus.getInstance().post(new PlayCompletionEvent(playList.getCurrent()));

        // Play mode 0 repeats the current track.
        if (playList.getPlayMode() == 0) {
            newTrack = playList.getCurrent();
            startPlayback();
        } else {
            // Advances only if the playlist allows moving forward; otherwise newTrack stays null
            // and listeners receive onCompletion(null).
            boolean playNext = playList.canAdvance(true);
            if (playNext) {
                newTrack = playList.advance();
                startPlayback();
            }
        }

        notifyCompletion(newTrack);
    }
}

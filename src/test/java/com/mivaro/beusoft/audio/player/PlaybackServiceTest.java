/*
 * Drives the playback service first through a bus event and then through its toggle action,
 * checking that it plays, pauses and plays again.
 */
package com.mivaro.beusoft.audio.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mivaro.beusoft.audio.player.event.PlayEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import unnamed.MainThreadBus;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms each round, then asserts. A
     * condition still false after about five seconds fails the test.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void playEventPlaysAndToggleActionsPauseAndResume() throws Exception {
        File track = File.createTempFile("track", ".mp3");
        Files.write(track.toPath(), new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        // Robolectric's media player only accepts a data source with registered media info; this
        // one claims 60000 ms of audio and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceController<PlaybackService> controller = Robolectric.buildService(PlaybackService.class).create();
        final PlaybackService service = controller.get();

        // The service hears play events on the main-thread bus, so playback starts without any
        // start command.
        MainThreadBus.getInstance().post(new PlayEvent(new Mp3(track.getAbsolutePath()), true));
        await(service::isPlaying);

        Intent toggle = new Intent("com.beusoft.audio.ACTION.PLAY_TOGGLE");
        // The first toggle pauses at once and is checked without waiting; the second resumes,
        // which the test waits for.
        controller.withIntent(toggle).startCommand(0, 1);
        assertFalse(service.isPlaying());
        controller.withIntent(toggle).startCommand(0, 2);
        await(service::isPlaying);
        controller.destroy();
    }
}

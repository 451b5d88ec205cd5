/*
 * Robolectric tests of AudiometricActivity together with MusicPlayerService. The first test
 * reaches the frequency screen from the home button and checks that testing with nothing chosen
 * shows a toast and starts no service. It then chooses 3 KHz and runs the started intent in a real
 * MusicPlayerService, whose private player is read by reflection. Finally it checks that leaving
 * the screen stops the service and that destroying the service clears its player. The second test
 * checks that the exit button finishes the activity.
 */
package com.fenrozo.hot.free.health.check.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrozo.hot.free.health.check.MainActivity;
import com.fenrozo.hot.free.health.check.R;
import com.fenrozo.hot.free.health.check.services.MusicPlayerService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudiometricActivityTest {

    @Test
    public void testPlaysTheChosenFrequencyAndLeavingStopsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_audiometric).performClick();
        ActivityController<AudiometricActivity> controller =
                Robolectric.buildActivity(AudiometricActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        AudiometricActivity audio = controller.get();
        RadioGroup group = (RadioGroup) audio.findViewById(R.id.radiogroup_HZ);
        // The group holds 25 frequency buttons, and index 7 is the one labelled 3 KHz.
        assertEquals(25, group.getChildCount());

        audio.findViewById(R.id.btn_audio_test).performClick();
        assertEquals(app.getString(R.string.adhd_noChoose), ShadowToast.getTextOfLatestToast());
        // With nothing checked, no service intent is queued.
        assertNull(shadowOf(app).getNextStartedService());

        RadioButton khz3 = (RadioButton) group.getChildAt(7);
        assertEquals("    3 KHz", khz3.getText().toString());
        khz3.setChecked(true);
        audio.findViewById(R.id.btn_audio_test).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), start.getComponent().getClassName());
        // The raw resource id travels as the voiceId int extra that onStartCommand reads.
        assertEquals(R.raw.khz3, start.getIntExtra("voiceId", 0));

        // The shadow media player plays only sources with registered info. Here that is the
        // resource's data source, 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + app.getPackageName() + "/" + R.raw.khz3), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // startCommand passes flags 0 and start id 1 to onStartCommand, which replaces any player
        // and starts the new one.
        ServiceController<MusicPlayerService> service =
                Robolectric.buildService(MusicPlayerService.class, start).create().startCommand(0, 1);
        // mPlayer is private, so reflection reads it.
        Field player = MusicPlayerService.class.getDeclaredField("mPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(service.get())).isPlaying());

        // Pausing, stopping and destroying the activity must record a stop request for the
        // service.
        controller.pause().stop().destroy();
        assertEquals(MusicPlayerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // onDestroy runs stopPlayer, which stops and releases the player and then sets the field
        // to null.
        service.destroy();
        assertNull(player.get(service.get()));
    }

    @Test
    public void exitClosesTheScreen() {
        AudiometricActivity audio = Robolectric.buildActivity(AudiometricActivity.class).setup().get();
        audio.findViewById(R.id.btn_audio_exit).performClick();
        assertTrue(audio.isFinishing());
    }
}

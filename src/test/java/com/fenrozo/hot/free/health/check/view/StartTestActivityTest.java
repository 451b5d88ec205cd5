/*
 * Helpers and a Robolectric test for StartTestActivity. openFromHome builds a fresh home activity,
 * clicks one of its buttons and starts the start page from the captured intent. pressStart clicks
 * start and returns the next started intent. The questionnaire tests reuse both helpers. The test
 * opens the pregnancy start page and checks its title, info text, picture and the activity that
 * start opens.
 */
package com.fenrozo.hot.free.health.check.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrozo.hot.free.health.check.MainActivity;
import com.fenrozo.hot.free.health.check.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTestActivityTest {

    /** Opens the start page the way the home screen's button does. */
    static StartTestActivity openFromHome(int homeButtonId) {
        // Each call makes a new home activity, so the intent read below can only come from this
        // click.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(homeButtonId).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(StartTestActivity.class, intent).setup().get();
    }

    /** Presses start on the start page and returns the intent of the test it opens. */
    static Intent pressStart(StartTestActivity start) {
        start.findViewById(R.id.start_btn).performClick();
        // Reading from the start page's own shadow returns the intent its start button launched.
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void showsExtrasAndStartsTheNamedTest() {
        StartTestActivity start = openFromHome(R.id.btn_pregent_test);
        // The title and info extras are string resource ids, so they are compared as the resolved
        // text.
        assertEquals(start.getString(R.string.pregnant_title),
                ((TextView) start.findViewById(R.id.nav_title_text)).getText().toString());
        assertEquals(start.getString(R.string.pregnent_info),
                ((TextView) start.findViewById(R.id.start_info)).getText().toString());
        ImageView img = (ImageView) start.findViewById(R.id.start_img);
        // getCreatedFromResId gives the resource the shadow drawable was built from, which shows
        // that the img extra was used.
        assertEquals(R.drawable.pregnant_pic, shadowOf(img.getDrawable()).getCreatedFromResId());

        // The className extra must lead to PregnantTestActivity.
        assertEquals(PregnantTestActivity.class.getName(), pressStart(start).getComponent().getClassName());
    }
}

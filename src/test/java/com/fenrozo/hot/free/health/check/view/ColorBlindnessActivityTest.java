/*
 * Robolectric test of ColorBlindnessActivity, reached from its home button. It starts the
 * ten-plate run and checks that pressing next with no answer keeps the index and shows a toast. It
 * then answers each plate by typing a number or choosing cannot see, and checks the result screen,
 * the score and the verdict.
 */
package com.fenrozo.hot.free.health.check.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrozo.hot.free.health.check.MainActivity;
import com.fenrozo.hot.free.health.check.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorBlindnessActivityTest {

    private static String text(ColorBlindnessActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tenPlatesGiveScoreAndVerdict() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_color_blindness).performClick();
        ColorBlindnessActivity color = Robolectric.buildActivity(ColorBlindnessActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        color.findViewById(R.id.btn_color_bl_start).performClick();
        assertEquals(View.VISIBLE, color.findViewById(R.id.color_bl_test_viewflipper).getVisibility());
        assertEquals("1 / 10", text(color, R.id.color_index));

        View next = color.findViewById(R.id.btn_color_bl_next);
        next.performClick();
        // An empty answer is refused: a toast is shown and the plate index stays at 1.
        assertEquals(color.getString(R.string.color_no_input), ShadowToast.getTextOfLatestToast());
        assertEquals("1 / 10", text(color, R.id.color_index));

        // Plates show 5, 6, 7, 8, 10, 12, 15, 16, 18, 29: seven right, one wrong, two "cannot see".
        String[] answers = { "5", "6", "7", "9", null, "12", "15", null, "18", "29" };
        EditText input = (EditText) color.findViewById(R.id.input_num);
        for (String answer : answers) {
            // A null entry stands for cannot see: the radio button is pressed and nothing is
            // typed.
            if (answer == null) {
                color.findViewById(R.id.radiobutton_cannotsee).performClick();
            } else {
                input.setText(answer);
            }
            next.performClick();
        }
        // After the tenth answer, the result view replaces the flipper.
        assertEquals(View.VISIBLE, color.findViewById(R.id.color_test_result).getVisibility());
        assertEquals(View.GONE, color.findViewById(R.id.color_bl_test_viewflipper).getVisibility());
        // Each correct plate is worth 10. Seven correct answers (5, 6, 7, 12, 15, 18, 29) give 70,
        // while the wrong 9 and both cannot-see plates add nothing.
        assertEquals("Score : 70", text(color, R.id.color_score));
        // A score of 70 shows the point_60 verdict.
        assertEquals(color.getString(R.string.point_60), text(color, R.id.color_text_result));
    }
}

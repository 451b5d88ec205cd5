/*
 * Robolectric tests of the two radio-button questionnaires, PsychologicalTestActivity and
 * PregnantTestActivity. Each is opened from its home button through StartTestActivity, using the
 * helpers in StartTestActivityTest. clickAndTurn clicks and then advances the main looper two
 * seconds, so the page turn finishes before the next check. The tests check the step text, that
 * going back restores the earlier choice, the scored total and its result text, and that a double
 * tap on the last answer counts once. For the ADHD questionnaire they also check that restart
 * clears every choice and returns to the first page.
 */
package com.fenrozo.hot.free.health.check.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenrozo.hot.free.health.check.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    /** Opens a questionnaire from the home screen through its start page. */
    private static Activity open(int homeButtonId, Class<? extends Activity> type) {
        StartTestActivity start = StartTestActivityTest.openFromHome(homeButtonId);
        // The test activity is built from the intent the start button produced, so it is the class
        // named by the className extra.
        return Robolectric.buildActivity(type, StartTestActivityTest.pressStart(start)).setup().get();
    }

    private static RadioGroup answers(Activity activity) {
        return (RadioGroup) activity.findViewById(R.id.answers);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view and lets both halves of the page turn run. */
    private static void clickAndTurn(View view) {
        view.performClick();
        // Advancing the clock by two seconds runs the delayed steps the click posted before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void adhdTestScoresBandsGoesBackAndRestarts() {
        Activity test = open(R.id.btn_adhd_test, PsychologicalTestActivity.class);
        assertEquals("step 1 of 18", text(test, R.id.number_of_currentQuestion));
        // Choosing an answer moves to the next question by itself; there is no separate next
        // button.
        clickAndTurn(answers(test).getChildAt(2));
        assertEquals("step 2 of 18", text(test, R.id.number_of_currentQuestion));
        clickAndTurn(test.findViewById(R.id.psy_btn_back));
        assertEquals("step 1 of 18", text(test, R.id.number_of_currentQuestion));
        // Going back must show the earlier choice still checked.
        assertTrue(((RadioButton) answers(test).getChildAt(2)).isChecked());

        // "Often" (3 points) to all 18 questions: 54, the 50-69 band. A quick double tap on the
        // last answer counts once.
        for (int i = 0; i < 18; i++) {
            // On the last question the answer is tapped once without idling and then again through
            // clickAndTurn. The total of 54 (18 × 3) holds only if the extra tap adds nothing.
            if (i == 17) {
                answers(test).getChildAt(3).performClick();
            }
            clickAndTurn(answers(test).getChildAt(3));
        }
        assertEquals("Your score is 54", text(test, R.id.psy_result_score));
        assertEquals("Your answers show many signs of ADHD. Talking to a doctor may help.",
                text(test, R.id.psy_result_text));

        clickAndTurn(test.findViewById(R.id.psy_btn_restart));
        // Restart returns the flipper to its first child.
        assertEquals(0, ((ViewFlipper) test.findViewById(R.id.viewflipper)).getDisplayedChild());
        assertEquals("step 1 of 18", text(test, R.id.number_of_currentQuestion));
        // No radio button may stay checked after restart.
        for (int i = 0; i < answers(test).getChildCount(); i++) {
            assertFalse(((RadioButton) answers(test).getChildAt(i)).isChecked());
        }
    }

    @Test
    public void pregnancyTestScoresAndGoesBack() {
        Activity test = open(R.id.btn_pregent_test, PregnantTestActivity.class);
        clickAndTurn(answers(test).getChildAt(1));
        clickAndTurn(test.findViewById(R.id.psy_btn_back));
        assertTrue(((RadioButton) answers(test).getChildAt(1)).isChecked());

        // 10 + 10 + 0 + 10 + 5 + 0 = 35, below 40; the last answer is double-tapped.
        int[] choices = { 1, 0, 1, 0, 0 };
        // Points per child index differ by question: index 1 scores 10 on the first question but 0
        // on the third and sixth. The total of 35 therefore tests each question's own points.
        for (int choice : choices) {
            clickAndTurn(answers(test).getChildAt(choice));
        }
        // This tap happens before the page turns, so the following clickAndTurn must not add the
        // sixth answer's points a second time.
        answers(test).getChildAt(1).performClick();
        clickAndTurn(answers(test).getChildAt(1));
        assertEquals("Your score is 35", text(test, R.id.psy_result_score));
        // A total of 35, below 40, shows the result_one text.
        assertEquals(test.getString(R.string.result_one), text(test, R.id.psy_result_text));
    }
}

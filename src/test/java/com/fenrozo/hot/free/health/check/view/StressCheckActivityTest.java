/*
 * Robolectric tests of StressCheckActivity and DBHelper. The first test answers all twenty list
 * questions. It checks that going back keeps the check box mark drawn by List_ItemAdapter, that a
 * double tap on the last answer counts once, and the final total and response text. It also checks
 * that a second activity opened alongside starts fresh, and that restart returns the first
 * activity to step 1. The second test copies the StressCheck.db asset to the database path and
 * marks it as version 0. It then checks that a deletion made through DBHelper survives a reopen
 * and that the version becomes 1.
 */
package com.fenrozo.hot.free.health.check.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenrozo.hot.free.health.check.R;
import com.fenrozo.hot.free.health.check.data.DBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StressCheckActivityTest {

    private static StressCheckActivity open() {
        StartTestActivity start = StartTestActivityTest.openFromHome(R.id.btn_stress_check);
        return Robolectric.buildActivity(StressCheckActivity.class, StartTestActivityTest.pressStart(start))
                .setup().get();
    }

    private static String text(StressCheckActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Chooses the answer at a list position and lets the page turn run. */
    private static void choose(StressCheckActivity activity, int position) {
        // performItemClick fires the list's item click listener, and idling two seconds lets the
        // page turn finish.
        shadowOf(activity.getListView()).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static int markAt(StressCheckActivity activity, int position) {
        ListView list = activity.getListView();
        // This builds a new row for the position with no recycled view and reads the resource
        // behind its Button01 background. The result follows the item's current chosen flag, not
        // whatever row is on screen.
        return shadowOf(list.getAdapter().getView(position, null, list).findViewById(R.id.Button01)
                .getBackground()).getCreatedFromResId();
    }

    @Test
    public void twentyAnswersGiveTotalAndResponseTwiceInOneRun() {
        StressCheckActivity check = open();
        assertEquals("Step 1 of 20", text(check, R.id.number_of_currentQuestion));
        choose(check, 2);
        assertEquals("Step 2 of 20", text(check, R.id.number_of_currentQuestion));
        check.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Step 1 of 20", text(check, R.id.number_of_currentQuestion));
        // After going back, position 2 must still be marked and position 0 unmarked.
        assertEquals(R.drawable.butt_checkbox_on, markAt(check, 2));
        assertEquals(R.drawable.butt_checkbox_off, markAt(check, 0));

        // "Always" to all: 1 point on the 9 forward questions, 5 on the 11 reversed ones. A quick
        // double tap on the last answer counts once.
        for (int i = 0; i < 20; i++) {
            if (i == 19) {
                // This first tap is not idled, so choose taps the same answer again before the
                // page turns. The total of 64 holds only if that second tap adds nothing.
                shadowOf(check.getListView()).performItemClick(0);
            }
            choose(check, 0);
        }
        ViewFlipper flipper = (ViewFlipper) check.findViewById(R.id.viewflipper);
        // Child 1 of the flipper is the result page.
        assertEquals(1, flipper.getDisplayedChild());
        // Following the test's comment, 9 forward questions at 1 point plus 11 reversed questions
        // at 5 points give 9 + 55 = 64.
        assertEquals("Your score is 64", text(check, R.id.result));
        assertEquals("  Your stress level is moderate. Make time to rest and for the things you enjoy.",
                text(check, R.id.overall_rating));

        // A second activity answering one question stays on the question page at step 2 while the
        // first shows its result. This shows that step and total are not shared between instances.
        StressCheckActivity second = open();
        choose(second, 0);
        assertEquals(0, ((ViewFlipper) second.findViewById(R.id.viewflipper)).getDisplayedChild());
        assertEquals("Step 2 of 20", text(second, R.id.number_of_currentQuestion));

        // Restart returns the flipper to its first child and the step text to 1.
        check.findViewById(R.id.restart).performClick();
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals("Step 1 of 20", text(check, R.id.number_of_currentQuestion));
    }

    @Test
    public void unversionedDatabaseFileKeepsItsWrites() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The asset is copied to the same path that DBHelper opens under this name.
        File file = app.getDatabasePath("StressCheck.db");
        file.getParentFile().mkdirs();
        try (InputStream in = app.getAssets().open("StressCheck.db"); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        SQLiteDatabase plain = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // SQLiteOpenHelper treats a database at version 0 as new and runs its create step. This
        // stamps the copied file that way before any helper opens it.
        plain.setVersion(0);
        plain.close();

        DBHelper first = new DBHelper(app);
        // Row 3 is deleted through the first helper. A second helper must then see 2 rows, so
        // reopening must not restore the file from the asset.
        first.getWritableDatabase().execSQL("DELETE FROM GeneralResponses WHERE id = 3");
        first.close();
        SQLiteDatabase again = new DBHelper(app).getReadableDatabase();
        assertEquals(2, DatabaseUtils.queryNumEntries(again, "GeneralResponses"));
        // The first open set the version to 1, so the second open treats the database as current.
        assertEquals(1, again.getVersion());
    }
}

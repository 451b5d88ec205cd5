/*
 * Robolectric tests of the home screen: each test builds MainActivity through startHome, clicks
 * buttons or menu items, and reads the next started intent or the latest alert dialog from the
 * shadows. They cover the ad banner, where each of the five home buttons leads and the extras it
 * sends, on which launches the recommendation dialog appears and what accepting it starts, that
 * the shared recommender draws its dialog on the newest activity, and the two menu entries.
 * Several startHome calls in one test count as successive launches, so the launch count carries
 * over between activity instances.
 */
package com.fenrozo.hot.free.health.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fenrozo.hot.free.health.check.view.AudiometricActivity;
import com.fenrozo.hot.free.health.check.view.ColorBlindnessActivity;
import com.fenrozo.hot.free.health.check.view.HotAppActivity;
import com.fenrozo.hot.free.health.check.view.StartTestActivity;
import com.google.ads.AdView;

import great.app.luck.easybatteryrecommend.EasyBatteryRecommendUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start, resume and makes the activity visible. Layout has therefore run,
     * which the height checks below need.
     */
    static MainActivity startHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a home button and returns the intent it started. */
    static Intent click(MainActivity home, int buttonId) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue. Each click
        // must be read once, or a later read returns an older intent.
        home.findViewById(buttonId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsBannerAndOpensEachTest() {
        MainActivity home = startHome();
        LinearLayout banner = (LinearLayout) home.findViewById(R.id.linearLayout);
        // The first child of the banner container must be the ad view.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        for (int id : new int[] { R.id.btn_audiometric, R.id.btn_color_blindness, R.id.btn_adhd_test,
                R.id.btn_pregent_test, R.id.btn_stress_check }) {
            // A positive height shows each button was laid out and not hidden.
            assertTrue(home.findViewById(id).getHeight() > 0);
        }

        assertEquals(AudiometricActivity.class.getName(),
                click(home, R.id.btn_audiometric).getComponent().getClassName());
        assertEquals(ColorBlindnessActivity.class.getName(),
                click(home, R.id.btn_color_blindness).getComponent().getClassName());
        // Each row holds the home button id, then the title, picture and info resource ids
        // expected as the title, img and info int extras. classNames matches these rows by index.
        int[][] questionnaires = {
                { R.id.btn_adhd_test, R.string.psychological_title, R.drawable.adhd_pic, R.string.adhd_info },
                { R.id.btn_pregent_test, R.string.pregnant_title, R.drawable.pregnant_pic, R.string.pregnent_info },
                { R.id.btn_stress_check, R.string.stress_title, R.drawable.stress_pic, R.string.stress_info } };
        String[] classNames = { "PsychologicalTestActivity", "PregnantTestActivity", "StressCheckActivity" };
        for (int i = 0; i < questionnaires.length; i++) {
            Intent intent = click(home, questionnaires[i][0]);
            assertEquals(StartTestActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(questionnaires[i][1], intent.getIntExtra("title", 0));
            assertEquals(questionnaires[i][2], intent.getIntExtra("img", 0));
            assertEquals(questionnaires[i][3], intent.getIntExtra("info", 0));
            // StartTestActivity passes this extra straight to setClassName, so it must be the
            // fully qualified name in the view package.
            assertEquals("com.fenrozo.hot.free.health.check.view." + classNames[i],
                    intent.getStringExtra("className"));
        }
    }

    /**
     * The dialog is expected on the first and third launch but not on the second.
     */
    @Test
    public void launchRecommendationShowsOnFirstAndThirdStart() {
        startHome();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Health Check", shadowOf(first).getTitle().toString());
        assertTrue(shadowOf(first).getMessage().toString().startsWith("Your professional manager Tool"));

        startHome();
        // The first dialog still being the latest means the second launch showed none.
        assertEquals(first, ShadowAlertDialog.getLatestAlertDialog());

        MainActivity third = startHome();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, again);
        // Idling the main looper runs any work the button click posted before the started intent
        // is read.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.free.hot.top.best.gphone.assitant.mt", market.getDataString());
    }

    /**
     * Accepting once stops the dialog for good: the third launch, which would otherwise show it,
     * shows nothing.
     */
    @Test
    public void acceptedRecommendationIsNotShownAgain() {
        MainActivity home = startHome();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        // Clearing the recorded dialogs lets a null latest dialog prove that the later launches
        // showed none.
        ShadowAlertDialog.reset();
        startHome();
        startHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The recommender is first obtained with an activity that is then destroyed. Obtaining it
     * again with the current activity must bind it to that one, because the dialog's context is
     * checked below.
     */
    @Test
    public void sharedRecommenderShowsItsDialogOnTheLatestActivity() {
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        EasyBatteryRecommendUtil.getInstatnce(closed.get());
        closed.destroy();
        MainActivity current = startHome();
        ShadowAlertDialog.reset();
        EasyBatteryRecommendUtil.getInstatnce(current).recommendByDialog("Title", "Message", "com.example.app");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's context wraps the activity, so it is unwrapped before the comparison.
        assertSame(current, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    @Test
    public void hotAppsMenuShowsThePageInAWebView() {
        MainActivity home = startHome();
        // Menu item 0 opens HotAppActivity. In that activity, the WebView is the first child of
        // the first child of the content frame, and its last loaded URL is checked.
        shadowOf(home).clickMenuItem(0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HotAppActivity.class.getName(), intent.getComponent().getClassName());

        HotAppActivity hot = Robolectric.buildActivity(HotAppActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) hot.findViewById(android.R.id.content);
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("http://hotapp.example/Android/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void shareMenuSendsEmailWithMarketLink() {
        MainActivity home = startHome();
        // Menu item 1 starts a chooser wrapping a SEND intent. Its body must be share_message
        // followed directly by the market search sentence, with no separator between them.
        shadowOf(home).clickMenuItem(1);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(home.getString(R.string.share_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(home.getString(R.string.share_message)
                + "Please search http://market.android.com/details?id=com.fenrozo.hot.free.health.check to get it!",
                mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }
}

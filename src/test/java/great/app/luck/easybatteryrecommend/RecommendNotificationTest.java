/*
 * Robolectric test of the notification path of EasyBatteryRecommendUtil. The first
 * recommendEasyBattery call posts a notification, and a second call after cancelling posts none.
 * Tapping the notification opens RecommendActivity, which clears the need-to-recommend flag in
 * EasyBatteryRecommendConfig and opens the market page of the given package. A call after that
 * still posts nothing.
 */
package great.app.luck.easybatteryrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenrozo.hot.free.health.check.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendNotificationTest {

    @Test
    public void notificationOpensRecommendActivityWhichOpensTheMarket() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        EasyBatteryRecommendUtil util = new EasyBatteryRecommendUtil(app);

        util.recommendEasyBattery("Try it", "A battery helper", "com.example.battery", R.drawable.ic_menu_star);
        // The notification is kept before cancelAll so that its tap intent can be examined later.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        manager.cancelAll();
        util.recommendEasyBattery("Try it", "A battery helper", "com.example.battery", R.drawable.ic_menu_star);
        // No new notification means the util posts only once, even after the first one was
        // cleared.
        assertEquals(0, shadowOf(manager).size());

        // getSavedIntent returns the intent wrapped by the notification's PendingIntent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RecommendActivity.class.getName(), tap.getComponent().getClassName());
        // Only create runs, so clearing the flag and starting the market intent both happen during
        // onCreate.
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, tap).create().get();
        assertFalse(new EasyBatteryRecommendConfig(app).isNeedRecommend());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.battery", market.getDataString());

        util.recommendEasyBattery("Try it", "A battery helper", "com.example.battery", R.drawable.ic_menu_star);
        // With the flag cleared, a later call also posts nothing.
        assertEquals(0, shadowOf(manager).size());
    }
}

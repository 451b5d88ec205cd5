/*
 * Screen for a hearing test that builds one radio button per tone in ResManager.voiceIds. Each
 * button is tagged with its raw resource id. The test button starts MusicPlayerService with the
 * checked button's id as a "voiceId" extra, and onDestroy stops that service. initView must run
 * before the listeners are attached, because it assigns the two image buttons that onCreate then
 * uses. The options menu opens HotAppActivity or shares the app with a store link.
 */
package com.fenrozo.hot.free.health.check.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.fenrozo.hot.free.health.check.R;
import com.fenrozo.hot.free.health.check.data.ResManager;
import com.fenrozo.hot.free.health.check.data.ShareUtil;
import com.fenrozo.hot.free.health.check.services.MusicPlayerService;

public class AudiometricActivity extends Activity {
    private static final int MENU_HOT_APP = 0;
    private static final int MENU_SHARE = 1;
    private ImageView btn_audio_test;
    private ImageView btn_audio_exit;
    private RadioGroup radiogroup_HZ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiometric_main);
        LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
        // The banner is added to linearLayout before initView fills the radio group.
        AdView adView = new AdView(AudiometricActivity.this,
                AdSize.BANNER, "YOUR_AD_UNIT_ID");
        layout.addView(adView);
        adView.loadAd(new AdRequest());
        initView();
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the test and exit buttons get this listener, so every id other than exit is
                // the test button.
                switch (v.getId()) {
                case R.id.btn_audio_exit:
                    finish();
                    break;
                default:
                    // getCheckedRadioButtonId returns -1 when nothing is checked, and that case
                    // shows a toast instead of starting the service.
                    if (radiogroup_HZ.getCheckedRadioButtonId() != -1) {
                        Intent intent = new Intent(getApplicationContext(),
                                MusicPlayerService.class);
                        Bundle bundle = new Bundle();
                        // The buttons are created without ids; RadioGroup gives each child an id
                        // as it is added, and that generated id is what this lookup finds.
                        View selectedRadioButton = radiogroup_HZ
                                .findViewById(radiogroup_HZ
                                        .getCheckedRadioButtonId());
                        // The tag holds the Integer set in initView, so the cast matches the
                        // resource id for that frequency.
                        bundle.putInt("voiceId",
                                (Integer) selectedRadioButton.getTag());
                        intent.putExtras(bundle);
                        // Each press sends a new start request carrying the currently chosen tone.
                        startService(intent);
                    } else {
                        Toast.makeText(
                                getApplicationContext(),
                                getResources()
                                        .getString(R.string.adhd_noChoose),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        };
        btn_audio_test.setOnClickListener(listener);
        btn_audio_exit.setOnClickListener(listener);
    }

    private void initView() {
        radiogroup_HZ = (RadioGroup) findViewById(R.id.radiogroup_HZ);
        // k counts only the kHz buttons: indices 0 to 4 get fixed labels, then i = 5 gives "1 KHz"
        // and i = 24 gives "20 KHz". This matches khz1 to khz20 only while voiceIds keeps its
        // order.
        for (int i = 0, k = 0; i < ResManager.voiceIds.length; i++) {
            RadioButton radioButton = new RadioButton(getApplicationContext());
            if (i == 0) {
                radioButton.setText("    20 Hz");
            } else if (i == 1) {
                radioButton.setText("    50 Hz");
            } else if (i == 2) {
                radioButton.setText("    100 Hz");
            } else if (i == 3) {
                radioButton.setText("    300 Hz");
            } else if (i == 4) {
                radioButton.setText("    600Hz");
            } else {
                radioButton.setText("    " + (++k) + " KHz");
            }
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // the tag carries the raw sound resource played for this frequency
            radioButton.setTag(new Integer(ResManager.voiceIds[i]));

            radiogroup_HZ.addView(radioButton);
        }
        // These are assigned after the loop but before onCreate attaches listeners; attaching
        // earlier would hit null fields.
        btn_audio_test = (ImageView) findViewById(R.id.btn_audio_test);
        btn_audio_exit = (ImageView) findViewById(R.id.btn_audio_exit);
    }

    @Override
    protected void onDestroy() {
        // Stops the MusicPlayerService that the test button started, if it is running, when the
        // screen goes away.
        Intent intent = new Intent(getApplicationContext(),
                MusicPlayerService.class);
        stopService(intent);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The two items use group ids and orders 0 and 1, so the hot-app item is listed before the
        // share item.
        menu.add(0, MENU_HOT_APP, 0,
                getResources().getText(R.string.menu_hot_app)).setIcon(
                R.drawable.ic_menu_star);
        menu.add(1, MENU_SHARE, 1,
                getResources().getString(R.string.menu_share)).setIcon(
                R.drawable.ic_menu_share);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case MENU_HOT_APP:
            Intent intent = new Intent(this, HotAppActivity.class);
            startActivity(intent);
            break;
        // This case has no break and falls into default, which only breaks.
        case MENU_SHARE:
            ShareUtil.shareAppByFormattedUrl(this,
                    getResources().getString(R.string.share_title),
                    getResources().getString(R.string.share_message));
        default:
            break;
        }
        // The super result is returned for every item, so this method never itself reports the
        // item as consumed.
        return super.onOptionsItemSelected(item);
    }

}

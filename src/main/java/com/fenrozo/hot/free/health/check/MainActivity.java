/*
 * Builds the app's home screen: a banner ad, five image buttons that each open a health test, a
 * recommendation dialog, and an options menu. onCreate loads the layout, adds the ad, then binds
 * one shared click listener to all five buttons; the listener picks the target screen by the
 * clicked view's id. Three of the buttons open the same StartTestActivity and differ only in the
 * extras they pass. The menu ids defined at the top are used both when building the menu and when
 * handling a selected item.
 */
package com.fenrozo.hot.free.health.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.fenrozo.hot.free.health.check.data.ShareUtil;
import com.fenrozo.hot.free.health.check.view.AudiometricActivity;
import com.fenrozo.hot.free.health.check.view.ColorBlindnessActivity;
import com.fenrozo.hot.free.health.check.view.HotAppActivity;
import com.fenrozo.hot.free.health.check.view.StartTestActivity;

import great.app.luck.easybatteryrecommend.EasyBatteryRecommendUtil;

public class MainActivity extends Activity{
	/**
	 * Item ids given to menu.add and matched again in onOptionsItemSelected, so both places must
	 * use the same values.
	 */
	private static final int MENU_HOT_APP = 0;
	private static final int MENU_SHARE = 1;
	
	private ImageView btn_audiometric;
	private ImageView btn_color_blindness;
	private ImageView btn_adhd_test;
	private ImageView btn_pregent_test;
	private ImageView btn_stress_check;
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The ad is added into this container from the main layout, so setContentView must run
		// before it or the lookup finds nothing.
		LinearLayout searchbarLo = (LinearLayout)this.findViewById(R.id.linearLayout);
		
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		searchbarLo.addView(adView);
		adView.loadAd(new AdRequest());
		
		btn_audiometric = (ImageView)this.findViewById(R.id.btn_audiometric);
		btn_color_blindness = (ImageView)this.findViewById(R.id.btn_color_blindness);
		btn_adhd_test = (ImageView)this.findViewById(R.id.btn_adhd_test);
		btn_pregent_test = (ImageView)this.findViewById(R.id.btn_pregent_test);
		btn_stress_check = (ImageView)this.findViewById(R.id.btn_stress_check);
		
		//全部设置监听器
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new Intent and Bundle are made on each click, so extras put in for one button
				// never carry over to the next.
				Intent i = new Intent();
				Bundle b = new Bundle();
				switch (v.getId()) {
				case R.id.btn_audiometric:
					i.setClass(MainActivity.this, AudiometricActivity.class);
					MainActivity.this.startActivity(i);
					break;
				case R.id.btn_color_blindness:
					i.setClass(MainActivity.this, ColorBlindnessActivity.class);
					MainActivity.this.startActivity(i);
					break;
				// The three questionnaire buttons all go to StartTestActivity with title, image
				// and info resource ids plus the fully qualified class name as a plain string; the
				// compiler does not check that string, so renaming those activities means updating
				// it here.
				case R.id.btn_adhd_test:
					i.setClass(MainActivity.this.getApplicationContext(), StartTestActivity.class);
					b.putInt("title", R.string.psychological_title);
					b.putInt("img", R.drawable.adhd_pic);
					b.putInt("info", R.string.adhd_info);
					b.putString("className", "com.fenrozo.hot.free.health.check.view.PsychologicalTestActivity");
					i.putExtras(b);
					MainActivity.this.startActivity(i);
					break;
				case R.id.btn_pregent_test:
					i.setClass(MainActivity.this.getApplicationContext(), StartTestActivity.class);
					b.putInt("title", R.string.pregnant_title);
					b.putInt("img", R.drawable.pregnant_pic);
					b.putInt("info", R.string.pregnent_info);
					b.putString("className", "com.fenrozo.hot.free.health.check.view.PregnantTestActivity");
					i.putExtras(b);
					MainActivity.this.startActivity(i);
					break;
				case R.id.btn_stress_check:
					i.setClass(MainActivity.this.getApplicationContext(), StartTestActivity.class);
					b.putInt("title", R.string.stress_title);
					b.putInt("img", R.drawable.stress_pic);
					b.putInt("info", R.string.stress_info);
					b.putString("className", "com.fenrozo.hot.free.health.check.view.StressCheckActivity");
					i.putExtras(b);
					MainActivity.this.startActivity(i);
					break;

				default:
					i.setClass(MainActivity.this, AudiometricActivity.class);
					MainActivity.this.startActivity(i);
					break;
				}
			}
		};
		
		// The same listener instance serves every button; only the view id decides where a click
		// goes.
		btn_audiometric.setOnClickListener(listener);
		btn_color_blindness.setOnClickListener(listener);
		btn_adhd_test.setOnClickListener(listener);
		btn_pregent_test.setOnClickListener(listener);
		btn_stress_check.setOnClickListener(listener);
		
		//推荐
		EasyBatteryRecommendUtil util = new EasyBatteryRecommendUtil(this);
		// recommendByDialog is given the app name read from resources, a fixed message and a
		// package name string.
		util.recommendByDialog(getText(R.string.app_name).toString()
				, "Your professional manager Tool,The Best assistant for your android phone.Please have a try."
				, "com.free.hot.top.best.gphone.assitant.mt");
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group and order values of 0 and 1 put the hot-app item before the share item.
		menu.add(0, MENU_HOT_APP, 0, getResources().getText(R.string.menu_hot_app)).setIcon(R.drawable.ic_menu_star);
		
		menu.add(1, MENU_SHARE, 1, getResources().getString(R.string.menu_share)).setIcon(R.drawable.ic_menu_share);
		
		// Returns the superclass result, which decides whether the menu is shown.
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case MENU_HOT_APP:
			Intent i = new Intent(this, HotAppActivity.class);
			startActivity(i);
			break;
		case MENU_SHARE:
			// Title and message are read from string resources on each selection and passed to
			// ShareUtil.
			ShareUtil.shareAppByFormattedUrl(this
					, getResources().getString(R.string.share_title)
					, getResources().getString(R.string.share_message));
		default:
			break;
		}
		// Every selection, handled or not, still goes to the superclass, and its result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
	
	
	
}

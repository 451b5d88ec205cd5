/*
 * Runs a colour-vision test in three stages: a guide screen, then one plate image at a time from
 * ResManager's list, then a score screen. One click listener serves the start, next and exit
 * buttons. The next handler checks the typed number against the current plate's tag, swaps in the
 * following plate, and after the last plate shows the score panel. The fields point and currentImg
 * carry the running score and the list index from click to click. Listeners on each of the two
 * radio buttons keep exactly one of them checked.
 */
package com.fenrozo.hot.free.health.check.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.fenrozo.hot.free.health.check.R;
import com.fenrozo.hot.free.health.check.data.ResManager;
import com.fenrozo.hot.free.health.check.data.ShareUtil;

import java.util.List;
import java.util.Map;

public class ColorBlindnessActivity extends Activity {
	private static final int MENU_HOT_APP = 0;
	private static final int MENU_SHARE = 1;
	/**
	 * Each entry maps "img" to a drawable id and "num" to the number the viewer is expected to
	 * type. Entry 0 is loaded in initViews, and each later entry is loaded by one next click.
	 */
	private List<Map<String, Integer>> dataList;
	private ImageView btn_color_bl_start;
	private ImageView btn_color_bl_next;
	private ViewFlipper color_bl_flipper;
	private RadioButton radiobutton_cannotsee;
	private RadioButton radiobutton_cansee;
	private EditText input_num;
	private TextView color_text_result;
	private TextView color_index;
	private ImageView btn_color_exit;
	/**
	 * Ten per correct answer; the result switch groups it by tens.
	 */
	private int point = 0;
	/**
	 * Index into dataList of the plate on screen; it only moves forward.
	 */
	private int currentImg = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_blindness_main);
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		layout.addView(adView);
		adView.loadAd(new AdRequest());
		initViews();
	}

	/**
	 * Binds the views and builds the shared click listener. It hides the test and result panels so
	 * only the guide shows, then places plate 0 in the flipper with its number as the view tag.
	 */
	private void initViews() {
		dataList = ResManager.getImages(getApplicationContext());
		btn_color_bl_start = (ImageView) findViewById(R.id.btn_color_bl_start);
		btn_color_bl_next = (ImageView) findViewById(R.id.btn_color_bl_next);
		color_bl_flipper = (ViewFlipper) findViewById(R.id.color_bl_flipper);
		radiobutton_cannotsee = (RadioButton) findViewById(R.id.radiobutton_cannotsee);
		radiobutton_cansee = (RadioButton) findViewById(R.id.radiobutton_cansee);
		input_num = (EditText) findViewById(R.id.input_num);
		color_text_result = (TextView) findViewById(R.id.color_text_result);
		btn_color_exit = (ImageView) findViewById(R.id.btn_color_exit);
		color_index = (TextView) findViewById(R.id.color_index);
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The start button has no case of its own and is handled by default.
				switch (v.getId()) {
				case R.id.btn_color_bl_next:
					// With "cannot see" checked, nothing is read or scored and the click just
					// moves on.
					if (radiobutton_cansee.isChecked()) {
						// The tag set on the plate's ImageView holds its expected number.
						int imgNum = (Integer) color_bl_flipper.getCurrentView()
								.getTag();
						if (input_num.getText().toString().equals("")) {
							Toast.makeText(
									getApplicationContext(),
									getResources().getString(
											R.string.color_no_input),
									Toast.LENGTH_SHORT).show();
							// Leaving the switch here keeps the same plate on screen until a
							// number is typed.
							break;
						}
						int input = Integer.parseInt(input_num.getText()
								.toString());
						if (input == imgNum)
							point += 10;
					}
					// Reset the inputs for the next plate: empty text and "can see" selected.
					color_bl_flipper.removeAllViews();
					input_num.setText("");
					radiobutton_cansee.setChecked(true);
					radiobutton_cannotsee.setChecked(false);
					// Example with 10 plates: clicks while currentImg is 0 to 8 load plates 2 to
					// 10. The click on plate 10 (currentImg 9) takes the else branch.
					if (currentImg < dataList.size() - 1) {
						ImageView mImageView = new ImageView(
								getApplicationContext());
						mImageView.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						mImageView.setBackgroundResource(dataList
								.get(++currentImg).get("img"));
						mImageView.setTag(dataList.get(currentImg).get("num"));
						color_bl_flipper.addView(mImageView);
						color_index.setText((currentImg + 1) + " / "
								+ dataList.size());
						// On the last plate the button image changes to the result one, so the
						// next click ends the test.
						if (currentImg == dataList.size() - 1) {
							btn_color_bl_next
									.setBackgroundResource(R.drawable.btn_result);
						}
						// Leaves before the score code, which only runs once the else branch has
						// shown the result panel.
						break;
					} else {
						color_index.setVisibility(View.GONE);
						btn_color_bl_next.setVisibility(View.GONE);
						LinearLayout test_layout = (LinearLayout) findViewById(R.id.color_bl_test_viewflipper);
						test_layout.setVisibility(View.GONE);
						LinearLayout result_layout = (LinearLayout) findViewById(R.id.color_test_result);
						result_layout.setVisibility(View.VISIBLE);
					}
					// Example: 7 correct plates give point 70, and 70 / 10 = 7, so point_60 is
					// shown. 8 or 9 correct give point_80.
					switch (point / 10) {
					case 10:
						color_text_result.setText(R.string.point_100);
						break;
					case 9:
					case 8:
						color_text_result.setText(R.string.point_80);
						break;
					case 7:
					case 6:
						color_text_result.setText(R.string.point_60);
						break;
					default:
						color_text_result.setText(R.string.point_low_60);
					}
					LinearLayout result_layout = (LinearLayout) findViewById(R.id.color_test_result);
					TextView color_score = (TextView) result_layout
							.findViewById(R.id.color_score);
					color_score.setText("Score : " + point);
					break;
				case R.id.btn_color_exit:
					finish();
					break;
				default:
					// Start button: swap the guide for the test panel, and show the next button
					// and the first index, "1 / N".
					LinearLayout test_layout = (LinearLayout) findViewById(R.id.color_bl_guide);
					test_layout.setVisibility(View.GONE);
					test_layout = (LinearLayout) findViewById(R.id.color_bl_test_viewflipper);
					test_layout.setVisibility(View.VISIBLE);
					btn_color_bl_next.setVisibility(View.VISIBLE);
					color_index.setText(currentImg + 1 + " / "
							+ dataList.size());
				}
			}
		};
		LinearLayout test_layout = (LinearLayout) findViewById(R.id.color_bl_test_viewflipper);
		test_layout.setVisibility(View.GONE);
		LinearLayout result_layout = (LinearLayout) findViewById(R.id.color_test_result);
		result_layout.setVisibility(View.GONE);
		btn_color_bl_start.setOnClickListener(onClickListener);
		btn_color_bl_next.setOnClickListener(onClickListener);
		btn_color_bl_next.setVisibility(View.GONE);
		btn_color_exit.setOnClickListener(onClickListener);
		radiobutton_cannotsee
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// setChecked only fires a listener when the state changes, so this pair of
						// listeners stops after one round.
						radiobutton_cansee.setChecked(!isChecked);
					}
				});
		radiobutton_cansee
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						radiobutton_cannotsee.setChecked(!isChecked);
					}
				});
		radiobutton_cansee.setChecked(true);
		radiobutton_cannotsee.setChecked(false);
		ImageView mImageView = new ImageView(getApplicationContext());
		mImageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		mImageView.setBackgroundResource(dataList.get(0).get("img"));
		mImageView.setTag(dataList.get(0).get("num"));
		color_bl_flipper.addView(mImageView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group and order ids put Hot App first and Share second.
		menu.add(0, MENU_HOT_APP, 0, getResources().getText(
				R.string.menu_hot_app)).setIcon(R.drawable.ic_menu_star);
		menu.add(1, MENU_SHARE, 1,
				getResources().getString(R.string.menu_share)).setIcon(
				R.drawable.ic_menu_share);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Hot App opens HotAppActivity, and Share passes the title and message strings to
		// ShareUtil. Both cases then return the superclass result.
		switch (item.getItemId()) {
		case MENU_HOT_APP:
			Intent intent = new Intent(this, HotAppActivity.class);
			startActivity(intent);
			break;
		case MENU_SHARE:
			ShareUtil.shareAppByFormattedUrl(this, getResources().getString(
					R.string.share_title), getResources().getString(
					R.string.share_message));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}

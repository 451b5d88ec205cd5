package com.fenrozo.hot.free.health.check.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrozo.hot.free.health.check.R;

/**
 * Start page of a questionnaire: shows the title, picture and info given by MainActivity, and
 * opens the activity named by "className" when start is pressed.
 */
public class StartTestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_test_main);
		final Bundle b = getIntent().getExtras();
		((TextView) findViewById(R.id.nav_title_text)).setText(b.getInt("title"));
		((ImageView) findViewById(R.id.start_img)).setImageResource(b.getInt("img"));
		((TextView) findViewById(R.id.start_info)).setText(b.getInt("info"));
		findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClassName(StartTestActivity.this, b.getString("className"));
				startActivity(i);
			}
		});
	}
}

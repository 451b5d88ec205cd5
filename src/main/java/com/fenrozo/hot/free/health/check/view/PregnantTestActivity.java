/*
 * Runs a multiple-choice quiz from ResManager's question list, one question per page, and ends
 * with a total score and one of two result texts. Choosing an answer stores its point value and
 * index for that question, then turns the container with a two-stage 3D rotation. applyRotation
 * turns the page edge-on, and DisplayNextView posts SwapViews when that ends. SwapViews moves
 * currentQuestion, redraws the question and turns the rest of the way. Back runs the same path in
 * reverse, and restart resets the arrays and rebuilds the first page. currentQuestion equal to the
 * question count marks the result page.
 */
package com.fenrozo.hot.free.health.check.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.fenrozo.hot.free.health.check.R;
import com.fenrozo.hot.free.health.check.data.Answer;
import com.fenrozo.hot.free.health.check.data.Question;
import com.fenrozo.hot.free.health.check.data.ResManager;
import com.fenrozo.hot.free.health.check.data.ShareUtil;

import java.util.List;

public class PregnantTestActivity extends Activity {
	private static final int MENU_HOT_APP = 0;
	private static final int MENU_SHARE = 1;
	private List<Question> questions;
	private int currentQuestion;
	/**
	 * Point value of the chosen answer for each question, -1 until answered.
	 */
	private int[] points;
	private RadioGroup answers;
	/**
	 * Index within the RadioGroup of the chosen answer for each question, -1 until answered. It is
	 * used to re-check that answer when the user comes back to the page.
	 */
	private int[] selectedAnswers;
	private ViewGroup mContainer;
	private ViewFlipper mViewFlipper;
	private Button back;
	private Button restart;
	/**
	 * Listens on the first half-turn. When it ends, posts SwapViews to the container with the same
	 * direction, so the swap runs after the animation's last frame.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			mContainer.post(new SwapViews(mPosition));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		@Override
		public void run() {
			float centerX = mContainer.getWidth() / 2.0f;
			float centerY = mContainer.getHeight() / 2.0f;
			Rotate3dAnimation rotation;
			// A positive position moves forward: the new page turns from 270 to 360 degrees,
			// completing the turn begun from 0 to 90. Otherwise it turns from 90 back to 0 after
			// the turn to -90.
			if (mPosition > 0) {
				rotation = new Rotate3dAnimation(270, 360, centerX, centerY,
						310.0f, false);
				// currentQuestion has to change before updateViews, because initAnswers reads the
				// field rather than the position argument.
				updateViews(++currentQuestion);
			} else {
				rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f,
						false);
				updateViews(--currentQuestion);
			}
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			mContainer.startAnimation(rotation);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psychological_main);
		((TextView) findViewById(R.id.nav_title_text)).setText("Pregnant Test");
		// initData must run first, because updateViews in initViews reads questions and
		// selectedAnswers.
		initData();
		initViews();
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}

	/**
	 * Restart also calls this, so it resets the position and marks every answer as unanswered.
	 */
	private void initData() {
		questions = ResManager.getPregentQuestions(this);
		currentQuestion = 0;
		points = new int[questions.size()];
		selectedAnswers = new int[questions.size()];
		for (int i = 0; i < points.length; i++) {
			points[i] = -1;
			selectedAnswers[i] = -1;
		}
	}

	private void initViews() {
		// updateViews assigns the answers field, so it has to run before the listener is set on
		// it.
		updateViews(currentQuestion);
		answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			}
		});
		mContainer = (ViewGroup) findViewById(R.id.container);
		mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		mViewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		back = (Button) findViewById(R.id.psy_btn_back);
		restart = (Button) findViewById(R.id.psy_btn_restart);
		back.setVisibility(View.INVISIBLE);
		restart.setVisibility(View.INVISIBLE);
		// Back does nothing on the first page. When going from index 1 to index 0, it hides back
		// and restart, since page 0 shows neither button.
		final View.OnClickListener listenNavButton = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentQuestion > 0) {
					if (currentQuestion == 1) {
						back.setVisibility(View.INVISIBLE);
						restart.setVisibility(View.INVISIBLE);
					}
					applyRotation(-1, 0, -90);
				}
			}
		};
		back.setOnClickListener(listenNavButton);
		restart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean resultShown = false;
				// currentQuestion equals the size only after the last answer, when the flipper is
				// on the result page.
				if(currentQuestion == questions.size())
					resultShown = true;
				initData();
				initViews();
				// Flips from the result page back to the question page, which initViews has
				// already reset.
				if(resultShown)
					mViewFlipper.showPrevious();
			}
		});
	}

	/**
	 * Re-finds the answer group, rebuilds its buttons, and sets the "step x of n" label and the
	 * question text. For example, position 0 of 12 questions shows "step 1 of 12".
	 */
	private void updateViews(int currentQuestionPosition) {
		answers = (RadioGroup) findViewById(R.id.answers);
		initAnswers(answers);
		TextView q_step = (TextView) findViewById(R.id.number_of_currentQuestion);
		TextView q = (TextView) findViewById(R.id.currentQuestion);
		q_step.setText("step " + (currentQuestionPosition + 1) + " of " + questions.size());
		q.setText(questions.get(currentQuestionPosition).question);
	}

	private void initAnswers(final RadioGroup answers) {
		answers.removeAllViews();
		// Answers come from currentQuestion, not from the position passed to updateViews. All callers
		// pass the same value.
		final List<Answer> a = questions.get(currentQuestion).answers;
		for (int i = 0; i < a.size(); i++) {
			RadioButton btn = (RadioButton) LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.radio_button, null);
			btn.setText(a.get(i).answer);
			// The tag carries the answer's point value, which is read back on click.
			btn.setTag(new Integer(a.get(i).point));
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A quick second tap on the last answer reaches it while the page slides out;
					// the result is already shown.
					if (currentQuestion == questions.size())
						return;
					if (currentQuestion < questions.size() - 1) {
						points[currentQuestion] = (Integer) v.getTag();
						// Find the clicked button's index among the group's children to remember
						// the choice.
						for (int i = 0; i < answers.getChildCount(); i++) {
							if (answers.getChildAt(i).getId() == v.getId())
								selectedAnswers[currentQuestion] = i;
						}
						// Back and restart appear once the user leaves the first page.
						if (currentQuestion == 0) {
							back.setVisibility(View.VISIBLE);
							restart.setVisibility(View.VISIBLE);
						}
						applyRotation(1, 0, 90);
					} else {
						// the last answer also counts towards the score
						points[currentQuestion] = (Integer) v.getTag();
						// Every entry is set by now, since each earlier question had to be
						// answered to get here. Example: points 10, 5, 10, 5, 5 sum to 35, which
						// is below 40, so result_one is shown.
						int result = 0;
						for (int i = 0; i < points.length; i++) {
							result += points[i];
						}
						String res_text = null;
						if (result < 40) {
							res_text = getResources().getString(
									R.string.result_one);
						} else {
							res_text = getResources().getString(
									R.string.result_two);
						}
						TextView res = (TextView) findViewById(R.id.psy_result_score);
						TextView text = (TextView) findViewById(R.id.psy_result_text);
						res.setText("Your score is " + result);
						text.setText(res_text);
						// Back is hidden but restart stays visible, so restart is the way off the
						// result page.
						back.setVisibility(View.INVISIBLE);
						mViewFlipper.showNext();
						// Moving past the last index marks the result page for restart and for the
						// click guard above.
						currentQuestion++;
					}
				}
			});
			answers.addView(btn);
		}
		// Re-check an earlier choice when the page is shown again after back or forward.
		if (selectedAnswers[currentQuestion] != -1)
			((RadioButton) answers.getChildAt(selectedAnswers[currentQuestion]))
					.setChecked(true);
	}

	/**
	 * First half of the page turn: spins the container about its centre from start to end degrees
	 * in 500 ms, speeding up. It then hands off to DisplayNextView, passing the direction in
	 * position.
	 */
	private void applyRotation(int position, float start, float end) {
		final float centerX = mContainer.getWidth() / 2.0f;
		final float centerY = mContainer.getHeight() / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY,
				310.0f, true);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(position));

		mContainer.startAnimation(rotation);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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

/*
 * Runs a paged quiz that shows one question at a time with the same answer choices for each, and
 * ends with a scored result page. Each answer button carries its point value. A tap stores that
 * value in points at currentQuestion and flips the container forward with a two-stage rotation:
 * applyRotation turns it away, and SwapViews changes the question and turns it back. After the
 * last answer, the points are summed and mapped to one of five result texts on the flipper's
 * second page. currentQuestion, points and selectedAnswers are shared by every listener, and
 * restart resets them through initData before initViews. The options menu opens HotAppActivity or
 * shares the app.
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
import com.fenrozo.hot.free.health.check.data.ResManager;
import com.fenrozo.hot.free.health.check.data.ShareUtil;

import java.util.List;
import java.util.Map;

public class PsychologicalTestActivity extends Activity {
	

	private RadioGroup answers;
	private Button back; // 後退ボタン
	private Button restart; // リスタートボタン

	/**
	 * Ranges from 0 to questionsList.size(). It equals the size only while the result page is
	 * showing, and both the tap guard and restart test for that value.
	 */
	private int currentQuestion; // 現在の問題

	// 問題とポイントと選択された回答
	private List<Answer> answersList;
	private List<String> questionsList;
	/**
	 * Both arrays have one slot per question, and -1 means not yet answered. selectedAnswers holds
	 * the child index of the chosen radio button so that a revisited question can show it checked
	 * again.
	 */
	private int[] points;
	private int[] selectedAnswers;
	/**
	 * Read by index 0 to 4 under the key "result", so it needs at least five entries.
	 */
	private List<Map<String, Object>> results;
    // メニュー項目
	private static final int MENU_HOT_APP = 0;
	private static final int MENU_SHARE = 1;
	
	private ViewGroup mContainer;
	private ViewFlipper mViewFlipper;


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psychological_main);
		TextView navTitleText = (TextView) findViewById(R.id.nav_title_text);
		navTitleText.setText("Psychological Test");
		// Must run before initViews, because updateViews reads questionsList and initAnswers
		// indexes selectedAnswers.
		initData();
		initViews();
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}

	// データを初期化
	private void initData(){
		questionsList = ResManager.getQuestions(this);
		answersList = ResManager.getAnswers(this);
		results = ResManager.getResults(this);
		
		currentQuestion = 0;
		// At least one question is needed, since updateViews and initAnswers both read position 0.
		points = new int[questionsList.size()];
		selectedAnswers = new int[questionsList.size()];
		for (int i = 0; i < points.length; i++){
			points[i] = -1;
			selectedAnswers[i] = -1;
		}
	}
	// view初期化
	private void initViews() {
		// Also assigns the answers field, which must happen before the listener is set on it
		// below.
		updateViews(currentQuestion);


		// The listener does nothing; answer taps are handled by each button's own click listener.
		answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
			}
		});

		// アニメーション
		mContainer = (ViewGroup) findViewById(R.id.container);
        mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        mViewFlipper = (ViewFlipper)findViewById(R.id.viewflipper);
		// These slides play only on showNext and showPrevious, which switch between the question
		// page and the result page.
		mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(PsychologicalTestActivity.this, R.anim.push_left_in));
		mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(PsychologicalTestActivity.this, R.anim.push_left_out));
	

		back = (Button) findViewById(R.id.psy_btn_back);
		restart = (Button) findViewById(R.id.psy_btn_restart);
		// Both buttons stay hidden on the first question and appear after the first forward
		// answer.
		back.setVisibility(View.INVISIBLE);
		restart.setVisibility(View.INVISIBLE);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returning to question 0 hides both buttons again. A negative position makes
				// SwapViews decrement the index.
				if (currentQuestion > 0){
					if (currentQuestion == 1) {
						back.setVisibility(View.INVISIBLE);
						restart.setVisibility(View.INVISIBLE);
					}
					applyRotation(-1, 0 ,-90);
					}

			}

		});

		// リセット後のview処理
		restart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked before initData resets currentQuestion to 0. Once reset, there is no
				// other way to know the result page was showing and the flipper must go back.
				boolean displayResults = false;
				if (currentQuestion == questionsList.size())
					displayResults = true;
				
				initData();
				// Rebuilds question 0 with nothing preselected, because selectedAnswers is all -1
				// again. It also attaches fresh listeners.
				initViews();
				if (displayResults)
					mViewFlipper.showPrevious();
			}
		});
	}

	// view更新
	private void updateViews(int currentQuestionPosition) {
		answers = (RadioGroup) findViewById(R.id.answers);
		initAnswers(answers);
		TextView number_of_currentQuestion = (TextView) findViewById(R.id.number_of_currentQuestion);
		TextView currentQuestionText = (TextView) findViewById(R.id.currentQuestion);
		// For example, position 2 of 10 questions shows "step 3 of 10".
		number_of_currentQuestion.setText("step " + (currentQuestionPosition + 1) + " of "
				+ questionsList.size());
		currentQuestionText.setText(questionsList.get(currentQuestionPosition));
	}

	private void initAnswers(RadioGroup answers){
		// Clears the previous question's buttons; every question reuses the same answersList.
		answers.removeAllViews(); 
		for (int i = 0; i<answersList.size(); i++){
			RadioButton btn = (RadioButton)(LayoutInflater.from(
					getApplicationContext()).inflate(R.layout.radio_button, null));
			btn.setText(answersList.get(i).answer);
			// The point value rides on the tag and is read back in onClick.
			btn.setTag(new Integer(answersList.get(i).point));
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A quick second tap on the last answer reaches it while the page slides out;
					// the result is already shown.
					if (currentQuestion == questionsList.size())
						return;
					// True for the last question, for example currentQuestion 9 of 10.
					if (currentQuestion >= questionsList.size()-1){
						// 最後の問題の回答も集計に含める
						points[currentQuestion] = ((Integer)v.getTag()).intValue();
                		int result = 0;
                		// Sums every slot. A total of 24 picks result 0, 30 picks 1, and 70 or
                		// more picks 4. A negative total also falls to the final else and picks 4.
                		for (int i=0; i<points.length; i++)
                			result += points[i];
                		
                		String resultString;
                		if (result >=0 && result < 25)
                    		resultString = (String)results.get(0).get("result");
                    	else if (result >=25 && result < 35)
                    		resultString = (String)results.get(1).get("result");
                    	else if (result >=35 && result < 50)
                    		resultString = (String)results.get(2).get("result");
                    	else if (result >=50 && result < 70)
                    		resultString = (String)results.get(3).get("result");
                    	else 
                    		resultString = (String)results.get(4).get("result");

        				TextView score = (TextView) findViewById(R.id.psy_result_score);
        				TextView resultText = (TextView) findViewById(R.id.psy_result_text);
        				score.setText("Your score is " + result);
        				resultText.setText(resultString);
        				back.setVisibility(View.INVISIBLE);
        				// After the increment, currentQuestion equals the question count, which
        				// marks the result state.
        				mViewFlipper.showNext();
        				currentQuestion++;
					} else {
						points[currentQuestion] = ((Integer)v.getTag()).intValue();
						// Records the button's position so that coming back to this question
						// re-checks it.
						selectedAnswers[currentQuestion] = answers.indexOfChild(v);
						if (currentQuestion == 0) {
							back.setVisibility(View.VISIBLE);
							restart.setVisibility(View.VISIBLE);
						}
						// The index only advances when the first half ends, inside SwapViews.
						applyRotation(1, 0 ,90);
					}
				}
			});
			answers.addView(btn);
		}
		// setChecked does not fire the button's OnClickListener, so restoring a choice does not
		// move the quiz forward.
		if (selectedAnswers[currentQuestion] != -1)
			((RadioButton)answers.getChildAt(selectedAnswers[currentQuestion])).setChecked(true);
	}
	
    /**
     * The sign of position picks the direction. The rotation is centred on the container and runs
     * 500 ms, and setFillAfter holds the end angle until the second half starts.
     */
    private void applyRotation(int position, float start, float end) {
        // Find the center of the container
        final float centerX = mContainer.getWidth() / 2.0f;
        final float centerY = mContainer.getHeight() / 2.0f;
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation =
                new Rotate3dAnimation(start, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // Starts the second stage when this one finishes.
        rotation.setAnimationListener(new DisplayNextView(position));
        mContainer.startAnimation(rotation);
    }

    private final class DisplayNextView implements Animation.AnimationListener {
        private final int mPosition;

        private DisplayNextView(int position) {
            mPosition = position;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Posting runs the swap on a later turn of the UI thread's queue instead of inside the
            // animation callback.
            mContainer.post(new SwapViews(mPosition));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

	

    private final class SwapViews implements Runnable {
        private final int mPosition;

        public SwapViews(int position) {
            mPosition = position;
        }

        public void run() {
            final float centerX = mContainer.getWidth() / 2.0f;
            final float centerY = mContainer.getHeight() / 2.0f;
            Rotate3dAnimation rotation;

            // The question text changes between the two rotations: forward runs 270 to 360, and
            // backward runs 90 to 0.
            if (mPosition > 0) {
                //view更新
                rotation = new Rotate3dAnimation(270, 360, centerX, centerY, 310.0f, false);
                // The pre-increment updates the shared index before the views are refreshed from
                // it.
                updateViews(++currentQuestion);
            } else {
                //view更新
                rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
                updateViews(--currentQuestion);
            }

            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());

            mContainer.startAnimation(rotation);
        }
    }
    

    //メニュー
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Each item's id is also its order, so the hot-app item comes before share.
    	menu.add(Menu.NONE, MENU_HOT_APP, MENU_HOT_APP, getResources().getText(R.string.menu_hot_app))
		.setIcon(R.drawable.ic_menu_star);
    	
    	menu.add(1, MENU_SHARE, MENU_SHARE, getResources().getString(R.string.menu_share))
		.setIcon(R.drawable.ic_menu_share);
        return super.onCreateOptionsMenu(menu);
     }

     @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	 // Both cases fall through to the superclass result, so the return value is the same
    	 // whichever item was picked.
    	 switch (item.getItemId()) {
         case MENU_HOT_APP:
        	 Intent intent = new Intent(this, HotAppActivity.class);
        	 startActivity(intent);
        	 break;

         case MENU_SHARE:
        	 ShareUtil.shareAppByFormattedUrl(this,
        			 getResources().getString(R.string.share_title), 
        			 getResources().getString(R.string.share_message));
        	 break;
         }
    	 
         return super.onOptionsItemSelected(item);
     }
}

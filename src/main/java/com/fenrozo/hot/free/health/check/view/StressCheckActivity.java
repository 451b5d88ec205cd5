/*
 * Runs a twenty-question stress questionnaire on a list screen. onCreate opens the database, loads
 * the three general response texts and the questions, builds the five answer choices for the first
 * question and shows it. Each tap records the answer's list position in ans_chosen and its point
 * value in the question's state. applyRotation then turns the container out, and when that turn
 * ends it posts SwapViews, which moves the static order counter, redraws the question and its
 * answers through showQuestionAtOrder, and turns the container back in. After the twentieth answer
 * the stored values are summed per domain, the total picks a response text, and the flipper moves
 * to the result page.
 */
package com.fenrozo.hot.free.health.check.view;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.fenrozo.hot.free.health.check.R;
import com.fenrozo.hot.free.health.check.data.Answers;
import com.fenrozo.hot.free.health.check.data.DBHelper;
import com.fenrozo.hot.free.health.check.data.GeneralResponses;
import com.fenrozo.hot.free.health.check.data.List_Item;
import com.fenrozo.hot.free.health.check.data.List_ItemAdapter;
import com.fenrozo.hot.free.health.check.data.Questions;
import com.fenrozo.hot.free.health.check.data.ShareUtil;

import java.util.ArrayList;

public class StressCheckActivity extends ListActivity {
	
    protected SQLiteDatabase db;
    private static final int MENU_HOT_APP = 0;
    private static final int MENU_SHARE   = 1;
    
    /**
     * Filled by getQuestions at each row's position in the displayOrder-sorted cursor, so
     * questions[k] is the question shown at order k. A table with more than twenty rows would
     * overflow this array.
     */
    Questions[] questions = new Questions[20];
    /**
     * The five choices of the question on screen, rebuilt by getAnswers on every question change;
     * list position 0..4 maps to this index.
     */
    Answers[] answers_current = new Answers[5]; 
    /**
     * Holds the rows loaded in ascending id order; the result page uses index 0, 1 or 2 according
     * to the score band.
     */
    GeneralResponses[] generalResponses = new GeneralResponses[3];
    String[] specificResponse; 
    
    //define IntArrays
    //keep ordered id
    int[] ans_chosen = new int[20];
    /**
     * The answerIds read from QuestionAnswer for the current question. getAnswers overwrites slots
     * from index 0 upward, so a question with fewer than five rows keeps the previous question's
     * ids in the remaining slots.
     */
    int[] ans_current = {1,2,3,4,5}; 
    
    //order is the question number
    static  int order = 0;
    
    //keep the cumulative value of points
    int total_point = 0;
    /**
     * Per-domain subtotals, added up only once the last question is answered; Restart sets them
     * and total_point back to 0.
     */
    int control_point =  0;
    int situational_point = 0;
    int interpersonal_point = 0;
    int physiological_point = 0;
    
    /**
     * Cursor loop counters kept as fields; each load resets its counter to the cursor's first
     * position before filling.
     */
    int answerNumber;
    int questionNumber;
    
    /**
     * Child 0 holds the question page and child 1 the result page; the click listener and Restart
     * both test getDisplayedChild() against 1.
     */
    private ViewFlipper        mFlipper;
    private LinearLayout       mQuestion1;
    private ViewGroup          mContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // order is static and so outlives a finished instance; resetting it here makes each new
        // screen start at the first question.
        order = 0;
        setContentView(R.layout.stress_main);
        
        TextView nav_head = (TextView)this.findViewById(R.id.nav_head);
        nav_head.setText(R.string.stress_title);
        
		mFlipper                    = (ViewFlipper ) findViewById(R.id.viewflipper);
		mFlipper.setInAnimation (AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		mQuestion1                  = (LinearLayout ) findViewById(R.id.Question1);
        mContainer                  = (ViewGroup ) findViewById(R.id.container);
        // Keeps the container's drawing cache after animations, since the container is rotated on
        // every question change.
        mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        
        //import data from database
        DBHelper dbHelper = new DBHelper(this);
        // Left open until onDestroy because each question change queries QuestionAnswer again
        // through showQuestionAtOrder.
        db=dbHelper.getReadableDatabase();
        // getQuestions must run before getAnswers, because getAnswers reads questions[i] to build
        // its filter.
        getResponseText(db);
        //populate all questions from the table (in displayOrder ascending order)
        getQuestions(db);
        //populate all answers of first question from the table (key: questionId)
        //sorted by displayOrder
        getAnswers(0,db);
        
        //show the page format including question step, questions, answers
        showStepOfQuestion(0);
        showQuestion(0);
        showAnswers();

        /**
         * Set up "Back" button
         */
        Button backBtn;
        backBtn = (Button)findViewById(R.id.back);
        backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is no earlier question when order is 0. Otherwise the container turns the
				// other way, and SwapViews then lowers order by one and re-marks the answer picked
				// before.
				if(order!=0){
					applyRotation(-1, 0, -90);
				}                
			}
		});
        
        
        /**
         * Set up "Restart" button
         */
        Button restartBtn;
        restartBtn = (Button)findViewById(R.id.restart);
        restartBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The final tap adds to these sums, so without this reset a second run would add
				 // onto the first run's score.
				 total_point = 0;
				 physiological_point = 0;
				 interpersonal_point = 0;
				 situational_point = 0;
				 control_point = 0;
				   // From the result page, the back button hidden at the end is shown again, the
				   // flipper slides back and question 0 is drawn directly. Mid-quiz, the rotation
				   // is passed -order so SwapViews lands on 0; for example, order 7 gives a step
				   // of -7.
				   if(1==mFlipper.getDisplayedChild()){
					   Button backBtn = (Button)findViewById(R.id.back);
					   backBtn.setVisibility(Button.VISIBLE);
					   
					   mFlipper.showPrevious();
					   showQuestionAtOrder(0);
					}else{
	                applyRotation(-order, 0, 90);
					}
			}
		});
		
        LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout);
		// Builds a banner ad view, appends it to the linearLayout container and requests an ad to
		// fill it.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

		layout.addView(adView);
		adView.loadAd(new AdRequest());
    }
    
    /**
     * Reads every question sorted by displayOrder and stores each one at its cursor position,
     * starting at 0. An empty table leaves every slot null.
     */
    public void getQuestions(SQLiteDatabase database){
    	String[] columns = new String[]{"id", "prompt", "domainId", "displayOrder"};
    	String selection = null;
    	String[] selectionArgs = null;
    	Cursor c=database.query("Questions", columns,selection,selectionArgs,null,null,"displayOrder" +" asc");
    	
    	 if( c.moveToFirst()  ) {
    		 questionNumber=c.getPosition();
    	    do {
		    Questions question = new Questions(questionNumber, c.getString(1), c.getInt(2), c.getInt(3));
		        	
		    	questions[questionNumber] = question;
		    	
		    	questionNumber++;
    	    } while(c.moveToNext());  
    	 }
    	 c.close();
    }
    
    /**
     * Loads the response texts in ascending id order into slots 0, 1 and 2 by cursor position.
     */
    public void getResponseText(SQLiteDatabase database){
    	String[] columns = new String[]{"id", "responseText"	,	"detailPrefix"};
       	String selection = null;
       	String[] selectionArgs = null;
       	Cursor c=database.query("GeneralResponses", columns,selection,selectionArgs,null,null,"id"+" asc");
       	int responsesNumber;
       	
          if(c.moveToFirst()  ) {
        	  responsesNumber=c.getPosition();
       	    do {
    	    	GeneralResponses generalResponse = new GeneralResponses( c.getInt(0),c.getString(1),c.getString(2));
   		        	
   		    	generalResponses[responsesNumber] = generalResponse;
   		    	
   		    	responsesNumber++;
       	    } while(c.moveToNext());  
       	 }
      c.close();
    }

    
    /**
     * Reads the answerIds linked to question i in displayOrder into ans_current, then builds the
     * five fixed choices, Always through Never. Each slot k is compared with the id k+1. On a
     * match, the choice gets the third argument k+1, which runs 1..5; otherwise it gets 5-k, which
     * runs 5..1. For example, ids 1..5 score Always as 1, while a slot holding 6 scores Always as
     * 5. Sometimes gets 3 either way.
     */
    public void getAnswers(int i,SQLiteDatabase database){
    	String[] columns = new String[]{"answerId"};
    	//show the choices belonging to question i, sorted by displayOrder
    	String selection = "questionId="+questions[i].getQuestionId();
    	String[] selectionArgs = null;
    	Cursor c=database.query("QuestionAnswer", columns,selection,selectionArgs,null,null,"displayOrder" +" asc");
    	
    	 if(c.moveToFirst()  ) {
    		 answerNumber=c.getPosition();
    	    do {
    	    	//acquire the index
    	    	ans_current[answerNumber]=c.getInt(0);
    	    	
    	    	answerNumber++;
    	    } while(c.moveToNext());  
    	 }
    	 //close the cursor
    	 c.close();
    	 
    	 // Slot 0 expects id 1 for the forward scale; any other id yields Answers(6,"Always",5).
    	 int ansNum=0;
    	 
    	 if(ans_current[ansNum]==1)
    	answers_current[ansNum] = new Answers(1,"Always",1);
    	 else
    		 answers_current[ansNum] = new Answers(6,"Always",5);
    	 
    	 ansNum++;
    	 
    	 if(ans_current[ansNum] == 2)
    		 answers_current[ansNum] = new Answers(2,"Frequently",2);
    	 else
    		 answers_current[ansNum] = new Answers(7,"Frequently",4);
    	 
    	 ansNum++;
    	 
    	 if(ans_current[ansNum] ==3)
    		 answers_current[ansNum] = new Answers(3,"Sometimes",3);
    	 else
    		 answers_current[ansNum] = new Answers(8,"Sometimes",3);
    	 
    	 ansNum++;
    	 
    	 if(ans_current[ansNum] ==4)
    	answers_current[ansNum] = new Answers(4,"Rarely",4);
    	 else
    		 answers_current[ansNum] = new Answers(9,"Rarely",2);
    	 
    	 ansNum++;
    	 
    	 if(ans_current[ansNum] ==5)
    		 answers_current[ansNum] = new Answers(5,"Never",5); 
    	 else
    		 answers_current[ansNum] = new Answers(10,"Never",1); 
    }
    
    public void showQuestion(int i ){
    	TextView currentQuestion = (TextView)findViewById(R.id.currentQuestion);
    	// The prompt is shown with two leading spaces, as are the rating texts.
    	currentQuestion.setText("  "+questions[i].getPrompt());
    }
    
    public void showStepOfQuestion(int i){
    	TextView number_of_currentQuestion= (TextView)findViewById(R.id.number_of_currentQuestion);
    	// Both branches write the same text, with i counted from 0; for example, i=0 shows "Step 1
    	// of 20".
    	if(i<10)
    	number_of_currentQuestion.setText("Step " + (i+1) + " of 20");
    	else
    	number_of_currentQuestion.setText("Step " + (i+1) + " of 20");	
    }

    /**
     * Builds the five answer texts with nothing marked, attaches the click listener and sets a
     * fresh adapter. showQuestionAtOrder calls this on every question change, so a new question
     * starts with no answer highlighted.
     */
    public void showAnswers(){
    	ArrayList<List_Item> list = new ArrayList<List_Item>();
    	list.add(new List_Item(answers_current[0].getAnswerText(),0));
    	list.add(new List_Item(answers_current[1].getAnswerText(),0));
    	list.add(new List_Item(answers_current[2].getAnswerText(),0));
    	list.add(new List_Item(answers_current[3].getAnswerText(),0));
    	list.add(new List_Item(answers_current[4].getAnswerText(),0));
    	
    	getListView().setOnItemClickListener(itemClickListener);
    	   Drawable divider= getResources().getDrawable(R.color.white);
       	getListView().setDivider(divider);
    	getListView().setDividerHeight(1);
    	
    	List_ItemAdapter itemList= new List_ItemAdapter(StressCheckActivity.this, list);
    	setListAdapter(itemList);
    }
    
    /**
     * Builds the same list as showAnswers but flags the row at chosen, which must be 0..4 or
     * list.get throws. It runs right after a tap, and after a backward turn to re-mark the earlier
     * pick.
     */
    public void updateAnswers(int chosen){
    	ArrayList<List_Item> list = new ArrayList<List_Item>();
    	list.add(new List_Item(answers_current[0].getAnswerText(),0));
    	list.add(new List_Item(answers_current[1].getAnswerText(),0));
    	list.add(new List_Item(answers_current[2].getAnswerText(),0));
    	list.add(new List_Item(answers_current[3].getAnswerText(),0));
    	list.add(new List_Item(answers_current[4].getAnswerText(),0));
    	
    	List_Item ch = list.get(chosen);
    	ch.setChosen(1);
    	  Drawable divider= getResources().getDrawable(R.color.white);
       	getListView().setDivider(divider);
    	getListView().setDividerHeight(1);
    	
    	List_ItemAdapter itemList= new List_ItemAdapter(StressCheckActivity.this, list);
    	setListAdapter(itemList);
    }
    
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
        	// A quick second tap on the last answer reaches the list while it slides out; the
        	// result is already shown and must not be added up again.
        	if (1 == mFlipper.getDisplayedChild())
        		return;
        	//remember the chosen answer of the current question
        	ans_chosen[order] = position;
        	
        	// The tapped row is highlighted at once, before the rotation starts or the result page
        	// appears.
        	updateAnswers(ans_chosen[order]);
           
        	// At order 19 the last answer's value is stored, then every stored value is added both
        	// to its domain subtotal and to the total. Domain 0, like any id not covered by the
        	// switch, counts toward neither. For example, twenty answers worth 3 in domains 1 to 4
        	// give a total of 60.
        	if(order >= 19){
        		
        		questions[order].setQuestionState(answers_current[position].getPointValue());
        		
        		for(int i=0;i<=order;i++){
        			switch(questions[i].getDomainId()){
	        			case 0:
	        			//do nothing 
	        			break;
	        			
	        			case 1:
	        			//control
	        			control_point+=(questions[i].getQuestionState());
	        			//update total point as well;
	        			total_point+=(questions[i].getQuestionState());
	        			break;
	        			
	        			case 2:
	        			//situational
	        			situational_point+=(questions[i].getQuestionState());
	        			total_point+=(questions[i].getQuestionState());
	        			break;
	        			
	        			case 3:
	        			//interpersonal
	        			interpersonal_point+=(questions[i].getQuestionState());
	        			total_point+=(questions[i].getQuestionState());
	        			break;
	        			
	        			case 4:
	        			//physiological
	        			physiological_point+=(questions[i].getQuestionState());
	        			total_point+=(questions[i].getQuestionState());
	        			break;
	    			}
        		}
        		Button backBtn = (Button)findViewById(R.id.back);
        		backBtn.setVisibility(Button.INVISIBLE);
        		TextView result = (TextView)findViewById(R.id.result);
        		TextView overall_rating = (TextView)findViewById(R.id.overall_rating);
        		//overall
        		result.setText("Your score is "+total_point);
        		// Bands: a total below 46 selects response 0, 46 to 72 selects response 1, and 73
        		// or more selects response 2.
        		if(total_point < 46)
        			overall_rating.setText("  "+generalResponses[0].getResponseText());
        		else if(total_point < 73)
        			overall_rating.setText("  "+generalResponses[1].getResponseText());
        		else
        			overall_rating.setText("  "+generalResponses[2].getResponseText());
        		// Moving to child 1 is what makes the guard at the top of this listener ignore
        		// later taps.
        		mFlipper.showNext();
        	}else{
        		// The value is stored before turning, because SwapViews raises order and the next
        		// tap writes to the next slot.
        		questions[order].setQuestionState(answers_current[position].getPointValue());
        	applyRotation(1, 0, 90);        
        	}
       }
    };
    
    /**
     * Runs once the outward turn has finished. It adds mPosition to order, redraws the content
     * while the container is edge-on, then turns it back to flat with deceleration. Going back
     * also re-marks the answer given earlier; going forward shows the next question unmarked.
     */
    private final class SwapViews implements Runnable {
        private final int mPosition;

        public SwapViews(int position) {
            mPosition = position;
        }

        public void run() {
            final float centerX = mContainer.getWidth() / 2.0f;
            final float centerY = mContainer.getHeight() / 2.0f;
            Rotate3dAnimation rotation;

            order=order+this.mPosition;
            if (mPosition > 0) {
            	showQuestionAtOrder(order);
                // The incoming turn runs from -90 to 0 when moving forward and from 90 to 0 when
                // moving back.
                rotation = new Rotate3dAnimation(-90, 0, centerX, centerY, 310.0f, false);
            } else {
            	showQuestionAtOrder(order);
            	updateAnswers(ans_chosen[order]);
                rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
            }

            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());

            mContainer.startAnimation(rotation);
        }
    }

    /**
     * Listener for the outward turn. Its only job is to queue the content swap once that turn
     * ends.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final int mPosition;

        private DisplayNextView(int position) {
            mPosition = position;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // Posting defers the swap and the second animation until after the animation callback
            // returns.
            mContainer.post(new SwapViews(mPosition));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }
	
    /**
     * position is the step SwapViews will add to order: 1 after an answer, -1 for Back, -order for
     * Restart. start and end are the angles of this outward half-turn.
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
        rotation.setAnimationListener(new DisplayNextView(position));

        mContainer.startAnimation(rotation);
    }

   /**
    * The parameter shadows the static counter, so it is written through the class name. The
    * Restart path depends on this write to reset order to 0.
    */
   private void showQuestionAtOrder(int order){
	   StressCheckActivity.order=order;
	   getAnswers(order,db);
	   showStepOfQuestion(order);
	   showQuestion(order);
       showAnswers();
   }
   
   @Override
   protected void onDestroy() {
	   // Closes the database held open since onCreate for the per-question queries.
	   db.close();
	   super.onDestroy();
   }

   @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds two menu items, each in its own group and order slot.
		menu.add(0, MENU_HOT_APP,0, getResources().getText(R.string.menu_hot_app)).setIcon(R.drawable.ic_menu_star);
		menu.add(1, MENU_SHARE, 1, getResources().getString(R.string.menu_share)).setIcon(R.drawable.ic_menu_share);
		return super.onCreateOptionsMenu(menu);
	}
	
	  @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Opens the other-apps screen or shares the app link. Every path then returns the
			// superclass result.
			switch (item.getItemId()) {
			case MENU_HOT_APP:
				Intent intent = new Intent(this, HotAppActivity.class);
		        startActivity(intent);
		        break;
			
			case MENU_SHARE:
				ShareUtil.shareAppByFormattedUrl(this, getResources().getString(R.string.share_title), getResources()
						.getString(R.string.share_message));
			
			default:
				break;
			}
			return super.onOptionsItemSelected(item);
		}
}

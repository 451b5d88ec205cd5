/*
 * Decides on each launch whether to recommend another app, either as a notification or as a
 * dialog, using the values kept in EasyBatteryRecommendConfig. Both entry points count the launch
 * and save the package first. They then show on the very first run, or later when the count equals
 * 3 and recommendations are still on. Choosing the dialog's button, or tapping the notification,
 * turns recommendations off and opens the market page for the saved package.
 */
package great.app.luck.easybatteryrecommend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class EasyBatteryRecommendUtil {

	private static final long DELAY_TIME = 1000;
	private Context mContext;

	EasyBatteryRecommendConfig mBatteryRecommendConfig;
	
	private static final int APP_LAUNCH_RECOMMEND_TIMES = 3;
	
	public EasyBatteryRecommendUtil(Context context) {
		mContext = context;
		mBatteryRecommendConfig = new EasyBatteryRecommendConfig(mContext);
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	private static EasyBatteryRecommendUtil mBatteryRecommendUtil;
	/**
	 * Creates one shared instance on the first call. Each call hands it the caller's context, which
	 * its dialog and market link then use.
	 */
	public static EasyBatteryRecommendUtil getInstatnce(Context context){
		if(mBatteryRecommendUtil==null){
			mBatteryRecommendUtil = new EasyBatteryRecommendUtil(context);
		}
		// The config built on the first call keeps that first context, even though this field is
		// replaced each time.
		mBatteryRecommendUtil.mContext = context;
		
		return mBatteryRecommendUtil;
	}

	public void recommendEasyBattery(String title, String message, String recommendPackage, int picID) {

		// Counting comes before the checks. The first launch shows through the first-run branch,
		// the second shows nothing, and the third matches the count of 3. From the fourth launch
		// on the count has passed 3 and never equals it again.
		mBatteryRecommendConfig.increaseAppRunTimes();
		
		mBatteryRecommendConfig.saveRecommendPackageName(recommendPackage);
		
		if (mBatteryRecommendConfig.isFirstTimRunAPP()) {
			mBatteryRecommendConfig.changeIsFirstTimeRunAppState();
			
			NotifycationHelper.showDailyWallpaperNotifycation(mContext, title, message,picID);
		
		}else if(mBatteryRecommendConfig.isNeedRecommend()
				&&mBatteryRecommendConfig.getAppRunTimes()==APP_LAUNCH_RECOMMEND_TIMES){
			
			NotifycationHelper.showDailyWallpaperNotifycation(mContext, title, message, picID);
		}
	}
	
	public void recommendByDialog(final String title,final String message,final String recommendPackage ){
		mBatteryRecommendConfig.increaseAppRunTimes();
		
		mBatteryRecommendConfig.saveRecommendPackageName(recommendPackage);
		
		if (mBatteryRecommendConfig.isFirstTimRunAPP()) {
			mBatteryRecommendConfig.changeIsFirstTimeRunAppState();
			
			showRecommendDialog(title, message, recommendPackage);
		
		}else if(mBatteryRecommendConfig.isNeedRecommend()
				&&mBatteryRecommendConfig.getAppRunTimes()==APP_LAUNCH_RECOMMEND_TIMES){
			showRecommendDialog(title, message, recommendPackage);
		}
	}
	
	private void showRecommendDialog(final String title,final String message,final String recommendPackage){
			new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
			
				.setPositiveButton("Go To Market", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mBatteryRecommendConfig.changeNeedRecommendState();
						
						gotoRating();
					}
				})
				.show();
	}
	
	private void gotoRating(){
		mBatteryRecommendConfig.changeNeedRecommendState();
		// Reads the package back from preferences instead of taking it as an argument, so it opens
		// whatever the last recommend call saved.
		doRating(mContext, mBatteryRecommendConfig.getRecommendPakcageName());
	}
	
	private void doRating(Context context, String packageName) {
		Uri marketUri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// Starting the activity throws when no app handles market links, so the user gets a
			// short message instead.
			Toast.makeText(context, "No Market Client", Toast.LENGTH_SHORT).show();
		}
	}
}

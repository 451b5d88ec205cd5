/*
 * Keeps the recommendation state in the app's default shared preferences: the package to promote,
 * a first-run flag, a launch counter and a flag that switches recommendations off. Each setter
 * writes with commit(), so the value is stored before the call returns. The two flags only ever
 * move from true to false here.
 */
package great.app.luck.easybatteryrecommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class EasyBatteryRecommendConfig {
	SharedPreferences mSharedPreferences;
	
	static final String RECOMMEND_APP_PACKAGE_NAME = "recommend_package_name";
	/**
	 * Returned by getRecommendPakcageName until a package has been saved.
	 */
	static final String DEFAULT_RECOMMEND_PACKAGE_NAME = "com.hot.free.defence.main";
	
	static final String IS_FIRST_RUN_APP  = "is_first_run_app";
	
	static final String APP_RUN_TIME = "app_run_times";
	
	static final String IS_NEED_RECOMMEND = "is_recommend";
	
	public EasyBatteryRecommendConfig(Context context){
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public void saveRecommendPackageName(String packageName){
		mSharedPreferences.edit().putString(RECOMMEND_APP_PACKAGE_NAME, packageName).commit();
	}
	
	public String getRecommendPakcageName(){
		return mSharedPreferences.getString(RECOMMEND_APP_PACKAGE_NAME, DEFAULT_RECOMMEND_PACKAGE_NAME);
	}
	
	public boolean isFirstTimRunAPP(){
		return mSharedPreferences.getBoolean(IS_FIRST_RUN_APP, true);
	}
	
	public void changeIsFirstTimeRunAppState(){
		mSharedPreferences.edit().putBoolean(IS_FIRST_RUN_APP, false).commit();
	}
	
	public int getAppRunTimes(){
		return mSharedPreferences.getInt(APP_RUN_TIME, 0);
	}
	
	public void increaseAppRunTimes(){
		// Adds one to the stored count, which is 0 when absent, so the first call stores 1 and the
		// third stores 3.
		mSharedPreferences.edit().putInt(APP_RUN_TIME, getAppRunTimes() + 1).commit();
	}
	
	public boolean isNeedRecommend(){
		
		return mSharedPreferences.getBoolean(IS_NEED_RECOMMEND, true);
	}
	
	public void changeNeedRecommendState(){
		mSharedPreferences.edit().putBoolean(IS_NEED_RECOMMEND, false).commit();
	}
}

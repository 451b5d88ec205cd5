/*
 * Shares its preferences with EasyBatteryRecommendUtil through EasyBatteryRecommendConfig, so
 * switching recommendations off here also stops the third-launch recommendation on later runs.
 */
package great.app.luck.easybatteryrecommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Opened by tapping the notification. It turns recommendations off, then opens the market page for
 * the saved package and closes.
 */
public class RecommendActivity extends Activity{

	EasyBatteryRecommendConfig mBatteryRecommendConfig ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		mBatteryRecommendConfig = new EasyBatteryRecommendConfig(this);
		
		// The flag is written before the market is opened, so it stays off even when no market app
		// is found.
		mBatteryRecommendConfig.changeNeedRecommendState();
		
		doRating(this, mBatteryRecommendConfig.getRecommendPakcageName());
		// No layout is set and finish follows at once, so the activity only passes through.
		finish();
	}
	
	private void doRating(Context context, String packageName) {
		Uri marketUri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "No Market Client", Toast.LENGTH_SHORT).show();
		}
	}
}

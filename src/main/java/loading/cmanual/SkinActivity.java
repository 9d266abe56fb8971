/*
 * On create, the skin screen only shows a long toast saying the feature belongs to the full
 * version and is unavailable in the free one.
 */
package loading.cmanual;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 换肤
 *
 */
public class SkinActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Toast.makeText(SkinActivity.this, "该功能为正式版功能，免费版无法使用！", Toast.LENGTH_LONG).show();
	}
}

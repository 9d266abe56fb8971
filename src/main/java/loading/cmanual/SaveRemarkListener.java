/*
 * On click, saves the edit text's content under user_famousremark_word in the "user_famousremark"
 * preferences, replacing any earlier value, then confirms with a toast.
 */
package loading.cmanual;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class SaveRemarkListener implements View.OnClickListener {
	final FamousRemarkActivity activity;

	SaveRemarkListener(FamousRemarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 获取输入控件的值
		String remark = activity.remarkEditText.getText().toString();
		// 把该名言保存在偏好设置中
		SharedPreferences preferences = activity.getSharedPreferences(
				"user_famousremark", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("user_famousremark_word", remark);
		// commit writes synchronously, so the value is stored before the toast appears.
		editor.commit();
		Toast.makeText(activity, "设置我的名言成功！", Toast.LENGTH_LONG).show();
	}
}

/*
 * Lets the user edit a saved quotation. onCreate applies the chosen theme and fills the text box
 * from the user_famousremark preferences, but only when a non-empty value is stored. It wires the
 * save button to SaveRemarkListener and the cancel button to RandomRemarkListener, each built with
 * this activity.
 */
package loading.cmanual;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import loading.cmanual.util.ThemeHelper;

/**
 * 设置名人名言的类
 */
public class FamousRemarkActivity extends Activity {
	private Button saveButton;
	private Button cancelButton;
	TextView hintView;
	EditText remarkEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView so the views inflated
		// from the layout pick it up.
		setTheme(new ThemeHelper(this).getThemeId());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_famousremark_layout);
		remarkEditText = (EditText) findViewById(R.id.famousremark_editText);
		saveButton = (Button) findViewById(R.id.famousremark_save_button);
		saveButton.setOnClickListener(new SaveRemarkListener(this));
		cancelButton = (Button) findViewById(R.id.famousremark_cancel_button);
		// 从配置文件中获取名人名言
		SharedPreferences famousPrefs = getSharedPreferences("user_famousremark",
				Context.MODE_PRIVATE);
		String famousRemark = famousPrefs.getString(
				"user_famousremark_word", null);
		// 如果配置中已经设置了名人名言，则显示该名人名言
		if (famousRemark != null && famousRemark.length() > 0) {
			remarkEditText.setText(famousRemark);
		}
		cancelButton.setOnClickListener(new RandomRemarkListener(this));
	}
}

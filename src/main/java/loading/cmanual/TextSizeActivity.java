/*
 * Opens a three-choice dialog for the article body font size at once (large 21, medium 18, small
 * 15), preselecting the stored size. Separate listeners handle choice, confirm and cancel, and the
 * confirm listener is given the choice listener.
 */
package loading.cmanual;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * 正文字体大小
 *
 */
public class TextSizeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// showDialog(1) makes the framework call onCreateDialog with id 1 the first time and reuse
		// that dialog afterwards.
		showDialog(1);
	}

	private int getSavedTextSizeIndex() {
		SharedPreferences preferences = getSharedPreferences("user_textsize",
				Context.MODE_PRIVATE);
		float userTextsize = preferences.getFloat("user_textsize_word", 18);
		int checkedItem;
		// Maps the stored size to an index matching textSizes: 21 gives 0 and 15 gives 2. Both 18,
		// the default when nothing is stored, and any other value give 1; e.g. a stored 16 shows
		// medium.
		if (userTextsize != 21) {
			if (userTextsize == 15)
				checkedItem = 2;
			else
				checkedItem = 1;
		} else {
			checkedItem = 0;
		}
		return checkedItem;
	}

	private final int defaultTextSizeIndex = 1;

	private String[] textSizeNames = { "大号字", "中号字", "小号字" };

	float[] textSizes = { 21, 18, 15 };

	@Override
	protected Dialog onCreateDialog(int id) {
		Builder builder;
		Dialog dialog = null;
		switch (id) {
		case 1:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("正文字体");

			// 实例化单选对话框的监听器
			TextSizeChoiceListener listener = new TextSizeChoiceListener(this, getSavedTextSizeIndex());
			builder.setSingleChoiceItems(textSizeNames, getSavedTextSizeIndex(),
					listener);

			builder.setPositiveButton("确定", new TextSizeConfirmListener(this, listener));
			builder.setNegativeButton("取消", new TextSizeCancelListener(this));
			dialog = builder.create();
			break;
		default:
			break;
		}
		// Any id other than 1 returns null, so no dialog is shown for it.
		return dialog;
	}
}

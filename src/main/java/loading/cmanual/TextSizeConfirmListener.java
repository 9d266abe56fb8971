/*
 * Saves the confirmed text size and closes TextSizeActivity. The chosen index is mapped through
 * the activity's textSizes array, so it must be a valid index there.
 */
package loading.cmanual;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class TextSizeConfirmListener implements DialogInterface.OnClickListener {

	private final TextSizeChoiceListener choiceListener;
	final TextSizeActivity activity;
	
	TextSizeConfirmListener(TextSizeActivity activity, TextSizeChoiceListener choiceListener) {
		this.activity = activity;
		this.choiceListener = choiceListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int selectedInt = choiceListener.getSelectedIndex();
		SharedPreferences sharedPreferences = activity.getSharedPreferences("user_textsize", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The float size itself is stored, not the index: picking index 2 stores textSizes[2].
		editor.putFloat("user_textsize_word", activity.textSizes[selectedInt]);
		editor.commit();
		activity.finish();
	}

}

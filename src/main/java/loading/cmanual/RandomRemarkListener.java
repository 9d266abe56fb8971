/*
 * On click, picks one string at random from the random_famous_remarks array and shows it in the
 * hint_remark view, also storing that view in activity.hintView.
 */
package loading.cmanual;

import android.view.View;
import android.widget.TextView;

import java.util.Random;

class RandomRemarkListener implements View.OnClickListener {
	final FamousRemarkActivity activity;

	RandomRemarkListener(FamousRemarkActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 获取名言数组
		String[] remarks = activity.getResources().getStringArray(
				R.array.random_famous_remarks);
		Random rand = new Random();
		// nextInt needs a positive bound, so an empty array throws.
		int next = rand.nextInt(remarks.length);
		// 获取hintView
		activity.hintView = (TextView) activity.findViewById(R.id.hint_remark);
		activity.hintView.setText(remarks[next]);
	}
}

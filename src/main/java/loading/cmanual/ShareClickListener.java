/*
 * Opens the OnekeyShare panel with a fixed recommendation text on the clicked view's context, so
 * any view can carry this listener.
 */
package loading.cmanual;

import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.onekeyshare.OnekeyShare;

class ShareClickListener implements OnClickListener {
	final MainActivity activity;

	ShareClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		OnekeyShare os = new OnekeyShare();
		String snsText = "学习C语言，我推荐C语言学习手册，分类清晰，内容丰富，真的很棒！。";
		os.setText(snsText);
		os.show(v.getContext());
	}
}

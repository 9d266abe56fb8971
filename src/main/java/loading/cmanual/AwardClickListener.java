/*
 * On click, fetches the Jao instance for the award activity and calls its jcg method; nothing else
 * happens here.
 */
package loading.cmanual;

import android.view.View;
import android.view.View.OnClickListener;

import hh.jj.kk.Jao;

class AwardClickListener implements OnClickListener {
	final AwardActivity activity;

	AwardClickListener(AwardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        final Jao manager = Jao.getInstance(activity);
        manager.jcg();
	}
}

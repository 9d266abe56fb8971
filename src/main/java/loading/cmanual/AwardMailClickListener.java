/*
 * Handles a tap on the award-mail button. With no network it only warns. With a positive cost it
 * calls jcg on the Jao instance and shows the not-enough-points toast. Only a cost of zero or less
 * opens the activity's email dialog.
 */
package loading.cmanual;

import android.view.View;
import android.widget.Toast;

import hh.jj.kk.Jao;

import loading.cmanual.util.AppUtils;

class AwardMailClickListener implements View.OnClickListener {

	final AwardActivity activity;
	private final int cost;

	AwardMailClickListener(AwardActivity activity, int cost) {
		this.activity = activity;
		this.cost = cost;
	}

	@Override
	public void onClick(View v) {
		if(!AppUtils.isNetworkAvailable(activity)) {
			Toast.makeText(activity, "网络不可用，请确保已经连接上网络！", Toast.LENGTH_LONG).show();
			return;
		}
		
		if(cost > 0) {
			Jao scoreManager = Jao.getInstance(activity);
			scoreManager.jcg();
			//提示
			Toast.makeText(activity, "积分不足，请先获得积分！", Toast.LENGTH_LONG).show();
			return;
		}
		
		//弹出填写email
		activity.showEmailDialog();	
	}
}

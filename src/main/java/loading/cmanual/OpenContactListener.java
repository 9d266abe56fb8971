/*
 * Builds an ACTION_SENDTO intent whose mailto: URI carries the contact_email string, so a mail app
 * opens with that address already filled in.
 */
package loading.cmanual;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class OpenContactListener implements OnClickListener {
	final OfficialActivity activity;

	OpenContactListener(OfficialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 给作者写邮件
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
				+ activity.getString(R.string.contact_email)));
		activity.startActivity(intent);
	}
}

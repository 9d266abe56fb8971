/*
 * Opens ContentListActivity for one manual section. Each instance holds the type id and the
 * section title resource fixed at construction, so one listener class can serve many menu entries.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class OpenSectionListener implements OnClickListener {
	final MainActivity activity;
	private String tableName;
	private int sectionResId;
	private int typeId;

	public OpenSectionListener(MainActivity activity, String tableName,
			int typeId, int sectionResId) {
		this.activity = activity;
		this.tableName = tableName;
		this.typeId = typeId;
		this.sectionResId = sectionResId;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ContentListActivity.class);
		intent.putExtra("TYPE", typeId);
		// The title resource is resolved on every click, so the SECTION extra carries the current
		// string value.
		intent.putExtra("SECTION",
				activity.getResources().getString(sectionResId));
		activity.startActivity(intent);
	}
}

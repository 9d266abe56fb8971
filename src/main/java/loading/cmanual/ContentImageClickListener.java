/*
 * Opens ShowImageActivity for the image path given at construction when the attached view is
 * tapped, passing it under the extra key imgpath.
 */
package loading.cmanual;

import android.content.Intent;
import android.view.View;

class ContentImageClickListener implements View.OnClickListener {

	private final String imagePath;
	final ContentActivity activity;
	
	ContentImageClickListener(ContentActivity activity, String imagePath) {
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				ShowImageActivity.class);
		intent.putExtra("imgpath", imagePath);
		activity.startActivity(intent);
	}

}

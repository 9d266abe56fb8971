/*
 * Opens ShowImageActivity for the tapped image. It passes the asset path the image was loaded from
 * under the key "imgpath".
 */
package loading.cmanual.article;

import android.content.Intent;
import android.view.View;

import loading.cmanual.ShowImageActivity;

class ImageClickListener implements View.OnClickListener {
	final ArticleContentActivity activity;

	private final String img;

	ImageClickListener(ArticleContentActivity articleContentActivity, String img) {
		this.activity = articleContentActivity;
		this.img = img;
	}

	@Override
	public void onClick(View v) {
		// 显示图片
		Intent i = new Intent(activity, ShowImageActivity.class);
		i.putExtra("imgpath", img);
		activity.startActivity(i);
	}
}

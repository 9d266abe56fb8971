/*
 * Opens the blog address from R.string.blog_url, using the official-info screen as its context.
 */
package loading.cmanual;

/**
 * 打开博客
 */
class OpenBlogListener extends OpenUrlListener {

	OpenBlogListener(OfficialActivity activity) {
		super(activity, R.string.blog_url);
	}
}

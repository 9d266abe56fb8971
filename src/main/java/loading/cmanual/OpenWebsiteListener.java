/*
 * Opens the site address in R.string.website_url through OpenUrlListener, from the official-info
 * screen.
 */
package loading.cmanual;

/**
 * 打开官方网站
 */
class OpenWebsiteListener extends OpenUrlListener {

	OpenWebsiteListener(OfficialActivity activity) {
		super(activity, R.string.website_url);
	}
}

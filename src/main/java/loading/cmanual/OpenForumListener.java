/*
 * Opens the forum address from R.string.forum_url through OpenUrlListener, from the official-info
 * screen.
 */
package loading.cmanual;

/**
 * 打开论坛
 */
class OpenForumListener extends OpenUrlListener {

	OpenForumListener(OfficialActivity activity) {
		super(activity, R.string.forum_url);
	}
}

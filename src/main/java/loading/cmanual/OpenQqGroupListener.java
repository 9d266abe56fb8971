/*
 * Opens the group link held in R.string.qq_group_url through OpenUrlListener's ACTION_VIEW intent.
 */
package loading.cmanual;

/**
 * 打开QQ群
 */
class OpenQqGroupListener extends OpenUrlListener {

	OpenQqGroupListener(OfficialActivity activity) {
		super(activity, R.string.qq_group_url);
	}
}

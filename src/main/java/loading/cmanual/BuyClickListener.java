/*
 * Reuses OpenUrlListener to open the buy_url string resource, with the buy screen as its context.
 */
package loading.cmanual;

/**
 * 打开购买正式版的网店
 */
class BuyClickListener extends OpenUrlListener {

	BuyClickListener(BuyActivity activity) {
		super(activity, R.string.buy_url);
	}
}

/*
 * Reruns the favourites query on every text change. An empty box reloads every favourite and any
 * other text runs a search. The results are then regrouped, bound to the list again, and the first
 * group is expanded.
 */
package loading.cmanual;

import android.text.Editable;
import android.text.TextWatcher;

class FavoriteSearchTextWatcher implements TextWatcher {
	final FavoriteContentListActivity activity;

	FavoriteSearchTextWatcher(FavoriteContentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 如果查询的字符串长度为0
		if (s.length() == 0) {
            // queryContents(false) gives the unfiltered favourites, so clearing the box brings
            // every entry back.
            activity.contents = activity.queryContents(false);
		} else {
            activity.contents = activity.queryContents(true);
		}
        activity.groupContents();
        // Setting the adapter again rebuilds the list from the regrouped data; group 0 is expanded
        // only when some content came back.
        activity.contentListView.setAdapter(activity.adapter);
        if (activity.contents.size() > 0) {
            activity.contentListView.expandGroup(0);
		}
	}
}

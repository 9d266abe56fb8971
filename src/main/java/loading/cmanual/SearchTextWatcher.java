/*
 * Only onTextChanged acts: on every edit it refilters the adapter for the stored type and attaches
 * the adapter to the list again.
 */
package loading.cmanual;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ExpandableListView;

import loading.cmanual.view.ContentAdapter;

/**
 * Filters a section's list, or the user's articles, as the search text changes.
 */
public class SearchTextWatcher implements TextWatcher {

	private final String type;
	private final ContentAdapter adapter;
	private final ExpandableListView listView;
	
	public SearchTextWatcher(ExpandableListView listView, ContentAdapter adapter, String type) {
		this.listView = listView;
		this.adapter = adapter;
		this.type = type;
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Empty text passes false and null, switching filtering off; any other text passes true
		// and the whole current string.
		if(s.length() == 0) {
			adapter.filter(type, false, null);
		} else {
			adapter.filter(type, true, s.toString());
		}
		// Setting the adapter again makes the list rebuild from the filtered data.
		listView.setAdapter(adapter);
	}

}

package loading.cmanual.article;

import android.text.Editable;
import android.text.TextWatcher;

import loading.cmanual.view.ContentAdapter;

class SearchTextWatcher implements TextWatcher {

	private final String type;
	private final ContentAdapter adapter;
	final ArticleActivity activity;

	SearchTextWatcher(ArticleActivity activity, ContentAdapter adapter, String type) {
		this.activity = activity;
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
		if(s.length() == 0) {
			adapter.filter(type, false, null);
		} else {
			adapter.filter(type, true, s.toString());
		}
		activity.listView.setAdapter(adapter);
	}

}

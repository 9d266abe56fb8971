/*
 * Lists the items of one content type in an expandable list, titled from the intent's SECTION
 * extra, with an item count from ContentAdapter. The numeric TYPE extra becomes a type name for
 * the adapter and also picks the search hint. Child clicks, search text changes and the clear
 * button are handled by listener classes that receive the adapter, the list and the type. Only the
 * first group is expanded at start.
 */
package loading.cmanual;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

import loading.cmanual.util.AppUtils;
import loading.cmanual.util.ThemeHelper;
import loading.cmanual.view.ContentAdapter;

public class ContentListActivity extends Activity {
    private TextView titleView;
    private TextView countView;

    ExpandableListView listView;

    EditText searchBox;

    private ImageView clearButton;
    Set<Integer> selectedIds = new HashSet<Integer>();

    private Integer type;

    /**
     * Types 1 to 5 each pick their own hint, and any other value keeps the article hint. The
     * switch unboxes the Integer, so a null type throws NullPointerException.
     */
    int getHintResource(Integer type) {
        int resource = R.string.search_hint_article;
        switch (type) {
            case 1:
                resource = R.string.search_hint_article;
                break;
            case 2:
                resource = R.string.search_hint_interview;
                break;
            case 3:
                resource = R.string.search_hint_skill;
                break;
            case 4:
                resource = R.string.search_hint_video;
                break;
            case 5:
                resource = R.string.search_hint_book;
                break;
        }
        return resource;
    }

    boolean isSpecialType(int type) {
        return type == 8 || type == 7;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(new ThemeHelper(this).getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_list);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // The local type shadows the field; both hold the same value from here on.
        Integer type = (Integer) bundle.get("TYPE");
        String section = (String) bundle.get("SECTION");

        this.type = type;

        String typeStr = AppUtils.getTypeName(this.type);
        ContentAdapter contentAdapter = new ContentAdapter(this, typeStr, false, null);

        titleView = (TextView) findViewById(R.id.section);
        countView = (TextView) findViewById(R.id.count);

        titleView.setText(section);
        countView.setText(" " + contentAdapter.getArticleCount() + "篇");

        listView = (ExpandableListView) findViewById(R.id.content_list);

        // A cache color hint of 0 is transparent, a null group indicator removes the default
        // expand arrow, and the first group starts open.
        listView.setCacheColorHint(0);
        listView.setAdapter(contentAdapter);
        listView.setGroupIndicator(null);
        listView.expandGroup(0);

        listView.setOnChildClickListener(new ChildClickListener(this, contentAdapter, typeStr));

        searchBox = (EditText) findViewById(R.id.searchbox);
        searchBox.setHint(getResources().getString(getHintResource(type)));
        searchBox.addTextChangedListener(new SearchTextWatcher(listView, contentAdapter, typeStr));

        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new SearchClearListener(this, type));

    	MobclickAgent.updateOnlineConfig(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}
}

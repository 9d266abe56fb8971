/*
 * Shows the articles of one type as an expandable list. The type and the section title come from
 * the launching intent, and the type is turned into a name for a ContentAdapter. That one adapter
 * then feeds the list, the article count in the header, the child-click listener that opens an
 * article, and the search-box watcher, so all of them work on the same data. A clear button
 * empties the search box, and the analytics agent is told when the screen pauses and resumes.
 */
package loading.cmanual.article;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import loading.cmanual.R;
import loading.cmanual.SearchTextWatcher;
import loading.cmanual.util.AppUtils;
import loading.cmanual.util.ThemeHelper;
import loading.cmanual.view.ContentAdapter;

// 文章列表
public class ArticleActivity extends Activity {
	private TextView titleView;//标题栏
	private TextView countView;//标题栏数量
	ExpandableListView listView;
	private Integer type;
	/**
	 * Package-visible because ClearClickListener reaches into this activity and clears it
	 * directly.
	 */
	EditText searchBox;// 搜索文本标题
	private ImageView clearButton;// 清空输入
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView, so that the views
		// inflated below pick it up.
		setTheme(new ThemeHelper(this).getThemeId());
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.article_list);
		Bundle extras = this.getIntent().getExtras();
		// TYPE is sent as an Integer here, while the article screen later receives the type name
		// as a String under the same key.
		Integer type =(Integer) extras.get("TYPE");// 取得传递的类型
		String section = (String) extras.get("SECTION");
		this.type = type.intValue();
		String typeName = AppUtils.getTypeName(this.type);
		final ContentAdapter adapter = new ContentAdapter(this, typeName, false, null);//显示
		titleView = (TextView) findViewById(R.id.typequote);
		countView=(TextView) findViewById(R.id.ctypequote);
		titleView.setText(section);
		// The count comes from the adapter, so for 12 articles the header reads " 12篇".
		countView.setText(" "+adapter.getArticleCount()+"篇");
		listView = (ExpandableListView)findViewById(R.id.dsExListView);
		// A cache color hint of 0 is transparent, so the list background stays visible while the
		// list scrolls.
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		// A null indicator removes the default expand arrow from the group rows.
		listView.setGroupIndicator(null);
		//(0)展开一组;（1）分组点击监听
		if (adapter.getArticleCount() > 0) listView.expandGroup(0);
		listView.setOnChildClickListener(new ChildClickListener(this, adapter, typeName) );
		searchBox = (EditText) findViewById(R.id.edtView);
		searchBox.setHint(getResources().getString(R.string.search_hint));
		// The watcher gets the list and the same adapter, so search text can act on exactly what
		// is shown.
		searchBox.addTextChangedListener(new SearchTextWatcher(listView, adapter, typeName));
		clearButton = (ImageView) findViewById(R.id.imgDelete);// 清空搜索框按钮
		clearButton.setOnClickListener(new ClearClickListener(this));	
		
        MobclickAgent.updateOnlineConfig(this);

	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

/*
 * Shows the community page. Six text entries each open their own destination through a dedicated
 * listener built with this activity. The home button closes the page, and analytics calls mark
 * pause and resume.
 */
package loading.cmanual;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class OfficialActivity extends Activity {
	private TextView forumView = null;
	private TextView blogView = null;
	private TextView contactView = null;
	private TextView websiteView = null;
	private TextView qqGroupView = null;
	private TextView awardView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_layout);
		forumView = (TextView) findViewById(R.id.community_forum);
		forumView.setOnClickListener(new OpenForumListener(this));
		blogView = (TextView) findViewById(R.id.community_blog);
		blogView.setOnClickListener(new OpenBlogListener(this));
		qqGroupView = (TextView) findViewById(R.id.community_qqgroup);
		qqGroupView.setOnClickListener(new OpenQqGroupListener(this));
		contactView = (TextView) findViewById(R.id.community_contact);
		contactView.setOnClickListener(new OpenContactListener(this));
		websiteView = (TextView) findViewById(R.id.community_website);
		websiteView.setOnClickListener(new OpenWebsiteListener(this));
		awardView = (TextView) findViewById(R.id.community_award);
		awardView.setOnClickListener(new OpenAwardListener(this));
	}

	/**
	 * onOptionsItemSelected:(菜单返回按钮). <br/>
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home (up) item is handled here, by finishing. Returning true marks it as
		// consumed, and other items fall through to the default handling.
		switch (item.getItemId()) {
		// 菜单返回按钮
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * onPause:(页面结束时统计). <br/>
	 */
	@Override
	protected void onPause() {
		// MobclickAgent.onPause is paired with the onResume call below, so the page visit gets
		// both a start mark and an end mark.
		super.onPause();
		// 页面结束时统计代码
		MobclickAgent.onPause(this);
	}

	/**
	 * onResume:(页面开始时统计). <br/>
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 页面开始时统计代码
	}
}

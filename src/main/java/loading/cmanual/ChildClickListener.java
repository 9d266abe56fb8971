/*
 * Opens an article when a child row of a content list is tapped, but only if reading it is
 * unlocked; otherwise it shows a toast and opens OfficialActivity. An unlocked article is passed
 * to ContentActivity together with its section type and list position.
 */
package loading.cmanual;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import loading.cmanual.view.ContentAdapter;
import loading.cmanual.vos.ContentVO;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

	final ContentListActivity activity;
	private final String type;
	private final ContentAdapter adapter;
	
	ChildClickListener(ContentListActivity activity, ContentAdapter adapter, String type) {
		this.activity = activity;
		this.adapter = adapter;
		this.type = type;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent,
			View v, int groupPosition, int childPosition,
			long id) {
		ContentVO vo = (ContentVO) adapter.getChild(groupPosition,
				childPosition);
		
		//已购买、在列表当中或者特殊类型的文章才可以看
		SharedPreferences sharedPreferences = activity.
				getSharedPreferences("one_creidt", 0);
		// One stored flag unlocks every article; it reads false when it was never written.
		boolean isBuy = sharedPreferences.getBoolean("one_creidt_word", false);
		
		// An article opens if the flag is set, its id is in activity.selectedIds, or the activity
		// treats its importance as special; the empty branch falls through to open it.
		if(isBuy || activity.selectedIds.contains(vo.getId()) || activity.isSpecialType(vo.getImportance())) {
			
		} else {
			Toast.makeText(activity, 
					"亲，使用正版支持一下作者吧！", Toast.LENGTH_LONG).show();
			//转到正版页面
			Intent newIntent = new Intent(activity, OfficialActivity.class);
			activity.startActivity(newIntent);
			// Returning false reports the click as not handled.
			return false;
		}
		
		// 启动一个新的文本界面
		Intent intent = new Intent(activity,
				ContentActivity.class);
		intent.putExtra("CONTENT", vo);
		intent.putExtra("TYPE", type);
		intent.putExtra("group_position", groupPosition);
		intent.putExtra("child_position", childPosition);
		activity.startActivity(intent);
		// Returning true marks the click as consumed.
		return true;
	}

}

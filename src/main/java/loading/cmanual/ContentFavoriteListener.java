/*
 * Toggles an article's favourite state, keeping the importance column, the in-memory item and the
 * icon in step; 7 shows as favourited, 8 as not. The user_favorite preferences record, per item,
 * the table it was favourited in, or CUSTOM_FAVORITE when none is recorded.
 */
package loading.cmanual;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import loading.cmanual.db.DatabaseHelper;
import loading.cmanual.vos.ContentVO;

class ContentFavoriteListener implements View.OnClickListener {

	private final String type;
	private final ContentVO vo;
	final ContentActivity activity;

	ContentFavoriteListener(ContentActivity activity, ContentVO vo, String type) {
		this.activity = activity;
		this.vo = vo;
		this.type = type;
	}

	/**
	 * 重新设置收集标志
	 * 
	 * @param tableName 表名
	 */
	private void resetImportance(String tableName) {
		// Only a row still at 7 is set to 8; the table name is joined into the SQL text while the
		// id is bound.
		String sql = "update " + tableName + " set importance=8 where id=?"
				+ " and importance =7";
		SQLiteDatabase sqlDb = DatabaseHelper.getInstance(
				activity).openDatabase();

		sqlDb.execSQL(sql, new Object[] { String.valueOf(vo.getId()) });

	}

	/**
	 * 更新是否收集标志
	 * 
	 * @param vo vo
	 * @param importance 收集重要性值
	 * @param tableName 表名
	 */
	private void updateImportance(ContentVO vo, int importance, String tableName) {
		String sql = "update " + tableName + " set importance=" + importance
				+ " where id=?";
		SQLiteDatabase sqlDb = DatabaseHelper.getInstance(
				activity).openDatabase();
		sqlDb.execSQL(sql, new Object[] { String.valueOf(vo.getId()) });
	}
	
	@Override
	public void onClick(View v) {

		SharedPreferences sharedPreferences = activity.getSharedPreferences("user_favorite", activity.MODE_PRIVATE);
		String sharedKey = String.valueOf(vo.getShowflag() + vo.getId());
		String value = sharedPreferences.getString(sharedKey, activity.CUSTOM_FAVORITE);
		
		int importance = 0;
		if (vo.getImportance() == 7) {
			importance = 8;
		} else {
			importance = 7;
		}
		vo.setImportance(importance);
		// A recorded table gets its row reset to 8 and the record cleared, whatever the new value.
		// Otherwise the current type's table gets the new value and type is recorded: an item at 8
		// with no record writes 7 and stores type.
		if(!activity.CUSTOM_FAVORITE.equals(value)) {
			resetImportance(value);
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(sharedKey, activity.CUSTOM_FAVORITE);
			editor.commit();
		} else {
			updateImportance(vo, importance, type);
			
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(sharedKey, type);
			editor.commit();
		}
		if (importance == 7) {
			activity.favoriteIcon.setImageResource(R.drawable.favorited);
		} else {
			activity.favoriteIcon
					.setImageResource(R.drawable.unfavorited);
		}
	}

}

/*
 * Adds or edits an article in the my_article table. When the intent carries CONTENT, the fields
 * are filled from it and Save updates that row by id. Otherwise Save inserts a new row. Save
 * rejects an empty title or empty content with a toast and keeps the editor open. The back key
 * closes the editor without saving.
 */
package loading.cmanual.article;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import loading.cmanual.R;
import loading.cmanual.db.DatabaseHelper;
import loading.cmanual.vos.ContentVO;

//编辑文档
public class DocEditActivity extends Activity implements View.OnClickListener {
	private Button btnSave;
	private EditText titleEdt;
	private EditText txtEdt;
	private TextView headertext;
	/**
	 * Null means a new article; this decides between insert and update.
	 */
	private ContentVO articleVO = null;
	
	// The back key closes the editor.
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Only the first key-down of the back key finishes; repeats and the key-up fall
			// through to the default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				this.finish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	private boolean validateTitle(ContentVO vo) {
		// An empty string is rejected just like null, which is what catches a blank field from an
		// EditText.
		if (vo.getTitle() == null || vo.getTitle().length() == 0)
			return false;
		return true;
	}
	
	private boolean validateContent(ContentVO vo) {
		if (vo.getContent() == null || vo.getContent().length() == 0)
			return false;
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save: // 保存及修改标题和文本
			ContentVO newDoc = new ContentVO();
			String cTitle = this.titleEdt.getText().toString();
			String cContent = this.txtEdt.getText().toString();// 获得内容
			newDoc.setTitle(cTitle);
			newDoc.setContent(cContent);
			// These values match the literals in the insert statements below; an update writes
			// only the title and content.
			newDoc.setImportance(0);
			newDoc.setShowflag(999);
			newDoc.setVersion(1);
			if (!validateTitle(newDoc)) {
				Toast.makeText(DocEditActivity.this, "标题不能为空!", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (!validateContent(newDoc)) {
				Toast.makeText(DocEditActivity.this, "内容不能为空!",
						Toast.LENGTH_SHORT).show();
				return;
			}
			DatabaseHelper dh=DatabaseHelper.getInstance(DocEditActivity.this);
			SQLiteDatabase db=dh.openDatabase();
			if (articleVO != null) {// update
				db.execSQL("update my_article set title=?,content=? where id=" + articleVO.getId(),
						new Object[] { cTitle, cContent });
			} else {// 新增：id取最大id+1
				try{
					// The new id is the highest id plus one. With ids 3 and 7 the first row is 7
					// and the insert uses 8; an empty table gives id 0.
					Cursor cursor = db.rawQuery("select id from my_article order by id desc", null);
					if(cursor!=null&&cursor.getCount()>0){
						cursor.moveToFirst();
						int maxid = cursor.getInt(0);
						maxid = maxid+1;
						db.execSQL("insert into my_article (id,title,content,importance," +
								"showflag,version) values ("+maxid+",?,?,"+ 0 + "," + 999 + "," +1 + ")",
								new Object[] { newDoc.getTitle(), newDoc.getContent() });
	                 }else{
						db.execSQL("insert into my_article (id,title,content,importance," +
							"showflag,version) values (0,?,?,"+ 0 + "," + 999 + "," +1 + ")",
							new Object[] { newDoc.getTitle(), newDoc.getContent() });
	                 }
					if(cursor!=null){
						cursor.close();
					}
				}catch (Exception e){
					// Any failure while inserting shows this toast and returns before the success
					// toast, leaving the editor open.
					Toast.makeText(DocEditActivity.this, "数据错误，数据库未能正确安装！", Toast.LENGTH_LONG).show();
					return;
				}
			}
			Toast.makeText(getApplicationContext(), "保存成功！",Toast.LENGTH_LONG).show();
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.docedit);
		Bundle extras = this.getIntent().getExtras();
		// Extras are absent when the editor is opened to add an article.
		if (extras != null) {
			this.articleVO = (ContentVO) extras.getSerializable("CONTENT");
		}
		this.headertext = (TextView) this.findViewById(R.id.typequote);
		this.btnSave = (Button) findViewById(R.id.save);
		this.titleEdt = (EditText) findViewById(R.id.title);
		this.txtEdt = (EditText) findViewById(R.id.txt);
		
		this.btnSave.setOnClickListener(this);
		//init
		if (articleVO != null) {
			this.headertext.setText("修改文章");
			titleEdt.setText(articleVO.getTitle());
			txtEdt.setText(articleVO.getContent());
		} else {
			this.headertext.setText("增加文章");
		}
	}
	
	public void onPause() { 
	        super.onPause(); 
	        MobclickAgent.onPause(this); /*用于统计时长*/ 
	} 
	 
	public void onResume() { 
	        super.onResume();  
	        MobclickAgent.onResume(this); 
	 }
}

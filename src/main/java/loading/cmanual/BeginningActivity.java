/*
 * Decides at launch between a paged introduction and going straight to SplashScreen. It uses a
 * ShowFlag preference that onStop sets to false, so the pages appear only until this activity
 * first stops. Later launches with a network may start a background task once, depending on stored
 * flags that record whether a given package was installed at first launch. Indicator dots follow
 * the scroll layout through onPageSelected, and each onStart deletes a fixed database file path if
 * it exists.
 */
package loading.cmanual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import loading.cmanual.util.AppUtils;
import loading.cmanual.util.PreferenceUtil;
import loading.cmanual.view.BeginningScrollLayout;
import loading.cmanual.view.OnPageSelectedListener;

public class BeginningActivity extends Activity implements OnPageSelectedListener{

	/**自定义的布局*/
	private BeginningScrollLayout scrollLayout;
	/**引导页标记所在的LinearLayout布局*/
	private LinearLayout indicatorLayout;
	/**引导页标记*/
	private ImageView[] indicators;
	/**引导页总数*/
    private int pageCount;
    /**当前页*/
    private int currentPage;
	/**开始按钮*/
	private Button startButton;
	/**开始按钮监听*/
	private View.OnClickListener startClickListener = new BeginningStartListener(this);
	/**
	 * 初始化视图
	 * 
	 * <p>
	 * 1.设置监听<br>
	 * 
	 * 2.初始化引导页标记
	 */
	private void initViews() {
		scrollLayout = (BeginningScrollLayout) findViewById(R.id.beginninglayout);
		indicatorLayout = (LinearLayout) findViewById(R.id.IndicatorLayi);
		startButton = (Button) findViewById(R.id.btn_start_test);
		startButton.setOnClickListener(startClickListener);

		pageCount = scrollLayout.getChildCount();
		indicators = new ImageView[pageCount];

		// Each dot starts enabled with its page index as tag; the indicator layout must hold at
		// least pageCount ImageView children.
		for (int i = 0; i < pageCount; i++) {
			indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setTag(i);
		}

		// A disabled dot marks the current page, which is 0 on a fresh start, so initViews needs
		// at least one page.
		indicators[currentPage].setEnabled(false);

		scrollLayout.setOnPageSelectedListener(this);
	}
	/*
	 * 进入启动画面
	 */
	final void startMainActivity(){
		Intent mainIntent = new Intent(BeginningActivity.this, SplashScreen.class);
		// Finishing removes this activity from the back stack, so Back from the splash screen does
		// not return here.
		startActivity(mainIntent);
		finish();		
	}

	/**
	 * 设置当前页面
	 * 
	 * <p>
	 * 设置当前页，判断是否更改了当前页<br>
	 * 如果需要，则将需要标记的小圆点和不需要标记的小圆点交换了下
	 * 
	 * @param position
	 *            新的页面位置
	 */
	private void setCurrentPage(int position) {

		// Out-of-range or unchanged positions are ignored. Moving from page 0 to 2 re-enables dot
		// 0, disables dot 2 and stores 2.
		if (position < 0 || position > pageCount - 1
				|| currentPage == position) {
			return;
		}

		indicators[currentPage].setEnabled(true);
		indicators[position].setEnabled(false);
		currentPage = position;
	}

	/**
	 * 页面改变事件
	 */
	@Override
	public void onPageSelected(int position) {
		setCurrentPage(position);

	}

    /**
     * 覆盖onCreate方法<br>
     * 
     * <p>
     * 判断是否是第一次启动<br>
     * 如果是第一次启动显示引导页，反之直接进入启动画面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // The flag defaults to true when absent, so a new install takes the guide branch; onStop
        // writes false later.
        boolean isFirstRun = preferences.getBoolean("ShowFlag", true);
        
        if (!isFirstRun) {
        	
        	Context context = getApplicationContext();
        	
        	//若首次启动时已安装imooc且尚未上报,则上报一次imooc信息
        	if(AppUtils.isNetworkAvailable(context)){
        		//imooc是否安装
        		boolean isImoocExist = AppUtils.isAppInstalled(this, "cn.com.open.mooc");        		
        		// If the package is absent now, the installed-before flag is cleared, so a later
        		// reinstall never starts the task.
        		if(!isImoocExist ){
        			PreferenceUtil.putBoolean(getApplicationContext(), 
        					"is_imooc_installed_before", false);
        		}else{
        			boolean isImooc = 
        					PreferenceUtil.getBoolean(context, 
        							"is_imooc_installed_before", true);

        			if(isImooc){
        				boolean isUploaded = 
            					PreferenceUtil.getBoolean(context, "is_upload_imooc_info", false);
        				if(!isUploaded){        					
        					//标记imooc信息已上报
        					PreferenceUtil.putBoolean(context, "is_upload_imooc_info", true);
        					// The uploaded flag is written before the task starts, so the task
        					// starts at most once, whatever its outcome.
        					new ImoocInstallTask(this).execute();
        				}
        			}

        		}
        	}
        	startMainActivity();
        	
        } else {
        	//第一次启动时记录imooc是否已安装
        	boolean isImoocExist = AppUtils.isAppInstalled(this, "cn.com.open.mooc");
        	// Records at first launch whether the package is installed; later launches start the
        	// task only when this was true and the package is still present.
        	if(isImoocExist ){
        		PreferenceUtil.putBoolean(getApplicationContext(), 
        				"is_imooc_installed_before", true);
        	}else{
        		PreferenceUtil.putBoolean(getApplicationContext(), 
        				"is_imooc_installed_before", false);
        	}

            setContentView(R.layout.beginning);
            initViews();
        }
    }

	@Override
	protected void onStart() {
		super.onStart();
		// 删除SD卡上的数据库文件
		String strDatabaseFolder = "sdcard/androidmanual";
    	String dbPathVersion = strDatabaseFolder + "/" + "android_manual.db";
    	// This runs on every start, including the branch that opens the splash screen at once.
    	File f = new File(dbPathVersion);

    	if (f.exists()) {
    		f.delete();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Written on any stop, so the guide shows only until this activity first stops; commit
		// writes the change synchronously.
		editor.putBoolean("ShowFlag", false);
		editor.commit();
	}
    

}

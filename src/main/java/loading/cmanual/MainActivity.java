/*
 * Hosts the app's start screen: a horizontally scrolling layout that slides a side menu in and
 * out, a pager holding the category page, and top icons and bottom links that each open another
 * screen. onCreate first starts crash reporting and the update, analytics, feedback and ad
 * services, then sets the layout and binds every view and listener. menuOpen tracks the slide
 * state. collapseMenu and expandMenu scroll by the menu's measured width in opposite directions,
 * and each one flips that flag. A second back press while the menu is open closes the activity.
 */
package loading.cmanual;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import hh.jj.kk.Jad;
import hh.jj.kk.Jae;
import hh.jj.kk.Jao;

import java.util.ArrayList;
import java.util.List;

import loading.cmanual.util.AppUtils;
import loading.cmanual.util.ExitHelper;
import loading.cmanual.util.PreferenceUtil;
import loading.cmanual.view.MainScrollLayout;

public class MainActivity extends Activity {

	/*
	 * 保存用户赞赏的配置名称，和下面的user_credit_word配合使用
	 */
	public static String creditPrefName = "user_credit";
	/*
	 * 保存用户赞赏标记的配置key
	 */
	public static String creditKey = "user_credit_word";

	/*
	 * 保存账号
	 */
	public static String accountPrefName = "user_account";
	/*
	 * 保存账号
	 */
	public static String accountKey = "user_account_word";

	/*
	 * 保存推荐配置
	 */
	public static String recommendPrefName = "software_recommend";
	/*
	 * 推荐配置的key
	 */
	public static String recommendKey = "software_recommend_word";

	public static boolean defaultFlag = true;

	private LinearLayout arithmeticLayout;
	private LinearLayout samplesLayout;
	private LinearLayout interviewLayout;
	private LinearLayout sourceLayout;
	private LinearLayout libraryLayout;
	private LinearLayout softwareLayout;
	private LinearLayout officialLayout;
	private TextView feedbackView;
	private TextView updateView;
	private TextView aboutView;
	private TextView helpView;
	private TextView shareView;
	private TextView officialView;
	private ViewPager pager;
	private MainPagerAdapter pagerAdapter;
	private View pageView;
	private ImageView menuIcon;
	private ImageView settingIcon;
	private ImageView favoriteIcon;
	private ImageView editIcon;
	private ImageView recommendIcon;
	private ImageView moreIcon;
	private LinearLayout toolbarLayout;
	private MainScrollLayout scrollLayout;
	private LinearLayout menuLayout;
	private LinearLayout basicLayout;
	/**
	 * Holds the back-press state that handleBackPress consults.
	 */
	private ExitHelper exitHelper = new ExitHelper();
	/**
	 * Pages for the pager. initViews adds the single category page before the adapter is set.
	 */
	List<View> pageViews = new ArrayList<View>();
	private int currentPage = 0;
	private int previousPage = 0;
	/**
	 * True while the side menu is shown. The screen starts with the menu open.
	 */
	boolean menuOpen = true;
	/**
	 * A single listener instance is shared by the category layouts, the toolbar and the scroll
	 * layout.
	 */
	HideMenuTouchListener touchListener = new HideMenuTouchListener(this);

	/**
	 * 设置页面菜单按钮在没有关闭菜单前无法点击
	 * 
	 * @param flag
	 */
	private void setLayoutsClickable(boolean flag) {
		// Covers six of the eight category layouts. The software and official items are not
		// switched off here.
		basicLayout.setClickable(flag);
		arithmeticLayout.setClickable(flag);
		samplesLayout.setClickable(flag);
		interviewLayout.setClickable(flag);
		sourceLayout.setClickable(flag);
		libraryLayout.setClickable(flag);
	}

	/**
	 * 上传信息到服务器
	 */
	private void uploadImoocInfoIfNeeded() {
		// Does nothing without a network connection. A stored true under is_imooc_installed_before
		// skips the rest. Otherwise the package cn.com.open.mooc is checked now, and
		// UploadInstallInfoTask runs if that package is installed and is_upload_imooc_info is
		// still false. No flag is written in this method.
		if (AppUtils.isNetworkAvailable(getApplicationContext())) {
			boolean isChecked = PreferenceUtil.getBoolean(
					getApplicationContext(), "is_imooc_installed_before",
					false);
			if (!isChecked) {
				// 如果没有安装过，则重新检测一次，看此次是否安装着
				isChecked = AppUtils.isAppInstalled(this, "cn.com.open.mooc");
				// 如果安装着则上传，否则不处理
				if (isChecked) {
					// 如果尚未上传则执行上传
					boolean hasUploaded = PreferenceUtil.getBoolean(
							getApplicationContext(), "is_upload_imooc_info",
							false);
					if (!hasUploaded) {
						new UploadInstallInfoTask(this).execute();
					}
				}
			}
		}

	}

	/**
	 * initCrashReporting:(初始化bug记录). <br/>
	 * 
	 */
	private void initCrashReporting() {
		// The last argument is the library's debug switch, passed here as false.
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	/**
	 * initThirdPartyServices:(初始化第三方插件的代码). <br/>
	 */
	private void initThirdPartyServices() {
		// 使用友盟自动更新版本
		UmengUpdateAgent.update(this);
		// 使用友盟自动配置在线参数
		MobclickAgent.updateOnlineConfig(this);
		// 同步友盟用户反馈
		FeedbackAgent feedbackAgent = new FeedbackAgent(
				this);
		feedbackAgent.sync();
		// 初始化广告
		Jad.getInstance(this)
				.jan("YOUR_AD_APP_ID", "YOUR_AD_APP_SECRET");
		Jao.getInstance(this).janOfferWall();
	}

	/**
	 * bindNavigationClicks:(设置底部导航栏点击时监听). <br/>
	 * 
	 */
	private void bindNavigationClicks() {
		feedbackView.setOnClickListener(new FeedbackClickListener(this));
		updateView.setOnClickListener(new CheckUpdateListener(this));
		helpView.setOnClickListener(new OpenHelpListener(this));
		shareView.setOnClickListener(new ShareClickListener(this));
		aboutView.setOnClickListener(new OpenAboutListener(this));
		officialView.setOnClickListener(new OpenOfficialListener(this));
	}

	/**
	 * handleBackPress:(点击手机返回按钮的处理). <br/>
	 * 
	 */
	private void handleBackPress() {
		// The first press shows the exit hint and records it with markPressed. shouldExit decides
		// whether a later press counts as the second one.
		if (exitHelper.shouldExit()) {
			finish();
		} else {
			// 提示两次点击退出应用
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.exit_message),
					Toast.LENGTH_SHORT).show();
			exitHelper.markPressed();
		}
	}

	/**
	 * bindMainViews:(绑定主页面中的菜单导航). <br/>
	 * 
	 */
	private void bindMainViews() {
		// Looks the category layouts up in pageView, not in the activity, so pageView must already
		// be inflated.
		basicLayout = (LinearLayout) pageView
				.findViewById(R.id.basic_manual_menu);
		arithmeticLayout = (LinearLayout) pageView
				.findViewById(R.id.arithmetic_manual_menu);
		samplesLayout = (LinearLayout) pageView
				.findViewById(R.id.samples_manual_menu);
		interviewLayout = (LinearLayout) pageView
				.findViewById(R.id.interview_manual_menu);
		sourceLayout = (LinearLayout) pageView
				.findViewById(R.id.source_manual_menu);
		libraryLayout = (LinearLayout) pageView
				.findViewById(R.id.library_manual_menu);
		softwareLayout = (LinearLayout) pageView
				.findViewById(R.id.software_manual_menu);
		officialLayout = (LinearLayout) pageView
				.findViewById(R.id.official_manual_menu);
		// 为各章节添加点击监听事件
		setCategoryClickListeners();
		// 设置按下效果
		setTouchListeners();
	}

	/**
	 * setTouchListeners:(设置按下效果). <br/>
	 * 
	 */
	private void setTouchListeners() {
		basicLayout.setOnTouchListener(touchListener);
		arithmeticLayout.setOnTouchListener(touchListener);
		samplesLayout.setOnTouchListener(touchListener);
		interviewLayout.setOnTouchListener(touchListener);
		sourceLayout.setOnTouchListener(touchListener);
		libraryLayout.setOnTouchListener(touchListener);
		softwareLayout.setOnTouchListener(touchListener);
		officialLayout.setOnTouchListener(touchListener);
	}

	/**
	 * setCategoryClickListeners:(为各章节添加点击监听事件). <br/>
	 * 
	 */
	private void setCategoryClickListeners() {
		// Each section listener receives a table name, a section number from 1 to 6, and the title
		// resource to show.
		basicLayout.setOnClickListener(new OpenSectionListener(this,
				"c_basic", 1,
				R.string.basic_title));
		arithmeticLayout.setOnClickListener(new OpenSectionListener(this,
				"c_arithmetic", 2,
				R.string.arithmetic_title));
		samplesLayout.setOnClickListener(new OpenSectionListener(this,
				"c_samples", 3,
				R.string.samples_title));
		interviewLayout.setOnClickListener(new OpenSectionListener(this,
				"c_interview", 4,
				R.string.tools_title));
		sourceLayout.setOnClickListener(new OpenSectionListener(this,
				"c_source", 5,
				R.string.framework_title));
		libraryLayout.setOnClickListener(new OpenSectionListener(this,
				"c_library", 6,
				R.string.library_title));
		// These two items open other screens instead of a table section.
		softwareLayout.setOnClickListener(new OpenArticleListener(this));
		officialLayout.setOnClickListener(new OpenAndroidChinaListener(this));
	}

	/**
	 * collapseMenu:(收缩菜单). <br/>
	 * 
	 */
	final void collapseMenu() {
		toolbarLayout.setBackgroundColor(getResources().getColor(R.color.lightgrey));
		// Scrolling right by the menu's measured width moves the menu off screen, and expandMenu
		// scrolls back by the same width. The two calls therefore need to alternate, or the offset
		// drifts. The measured width stays 0 until layout has run.
		scrollLayout.scrollBy(menuLayout.getMeasuredWidth(), 0);
		menuIcon.setImageResource(R.drawable.manual_menu_icon);
		// Category items stop taking clicks while the menu is hidden.
		setLayoutsClickable(false);
		menuOpen = false;
	}

	/**
	 * expandMenu:(展开菜单). <br/>
	 * 
	 */
	final void expandMenu() {
		toolbarLayout.setBackgroundColor(Color.TRANSPARENT);
		scrollLayout.scrollBy(-menuLayout.getMeasuredWidth(), 0);
		menuIcon.setImageResource(R.drawable.main_menu_icon);
		setLayoutsClickable(true);
		menuOpen = true;
	}

	/**
	 * 初始化页面和按钮事件
	 */
	public void initViews() {
		// 初始化入口页面
		pageView = getLayoutInflater().inflate(R.layout.main_page_layout, null);
		// 初始化入口页面中的对象
		bindMainViews();
		// 加入入口页面列表
		pageViews.add(pageView);
		// 获得pvPager对象
		pager = (ViewPager) findViewById(R.id.vp_pager);
		// 创建适配器pagerAdapter对象
		pagerAdapter = new MainPagerAdapter(this);
		// 将适配器定义到pagerAdapter对象中
		pager.setAdapter(pagerAdapter);
		// 从布局中获取顶部导航栏,并设置切换监听
		toolbarLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
		// The toolbar shares the same touch listener as the scroll layout and the category items.
		toolbarLayout.setOnTouchListener(touchListener);
		scrollLayout = (MainScrollLayout) findViewById(R.id.scroll_layout);
		menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
		menuIcon = (ImageView) findViewById(R.id.menu_icon);
		menuIcon.setOnClickListener(new MenuToggleListener(this));
		settingIcon = (ImageView) findViewById(R.id.setting);
		settingIcon.setOnClickListener(new OpenSettingsListener(this));
		favoriteIcon = (ImageView) findViewById(R.id.help_icon);
		favoriteIcon.setOnClickListener(new OpenFavoritesListener(this));
		editIcon = (ImageView) findViewById(R.id.share_icon);
		editIcon.setOnClickListener(new OpenDocEditListener(this));
		recommendIcon = (ImageView) findViewById(R.id.recommend_icon);
		// The recommend icon blinks only on the first launch. The flag is saved as true
		// immediately, so later launches keep the icon from the layout.
		SharedPreferences recommendSavePrefs = getSharedPreferences(
				recommendPrefName, Context.MODE_PRIVATE);
		boolean recommendSave = recommendSavePrefs.getBoolean(recommendKey,
				false);
		// true代表已经获得推荐信息
		if (!recommendSave) {
			recommendIcon.setImageResource(R.drawable.recommend_blink_icon);
			SharedPreferences.Editor editor = recommendSavePrefs.edit();
			editor.putBoolean(recommendKey, true);
			// commit writes synchronously and returns only after the flag is stored.
			editor.commit();
		}
		recommendIcon.setOnClickListener(new OpenRecommendListener(this));
		moreIcon = (ImageView) findViewById(R.id.more_icon);
		scrollLayout.setOnTouchListener(touchListener);
		feedbackView = (TextView) findViewById(R.id.feedback_view);
		updateView = (TextView) findViewById(R.id.app_check_update);
		helpView = (TextView) findViewById(R.id.app_help);
		shareView = (TextView) findViewById(R.id.app_share);
		aboutView = (TextView) findViewById(R.id.app_about);
		officialView = (TextView) findViewById(R.id.app_recommend);

		// Must follow the lookups above, because it dereferences those six text views.
		bindNavigationClicks();
	}

	/**
	 * 应用初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化bug记录工具
		initCrashReporting();
		// 初始化第三方插件服务
		initThirdPartyServices();
		// The service setup above does not depend on views. initViews does, because its
		// findViewById calls need this layout already set.
		setContentView(R.layout.base_screen);
		// 初始化活动界面
		initViews();
		// Runs last, after every view is bound.
		uploadImoocInfoIfNeeded();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Each call toggles the side menu. Returning false keeps the system options menu from
		// being shown.
		if (menuOpen) {
			collapseMenu();
		} else {
			expandMenu();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// The ad objects are called and ShareSDK is stopped before the activity itself is torn
		// down.
		Jae.getInstance(this).jbb();
		Jao.getInstance(this).jbq();
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	/**
	 * 监听按键事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// 按下返回按钮时处理事件
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A back press first reopens a collapsed menu. Only when the menu is already open does
			// the press count toward exiting.
			if (!menuOpen) {
				expandMenu();
			} else {
				// 经过两次点击则退出应用
				handleBackPress();
			}
		} else {
			// Other keys get the default handling, and its result is returned.
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * onPause:(页面结束时标识). <br/>
	 */
	@Override
	protected void onPause() {
		// 页面结束时标识
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * onResume:(页面开始时标识). <br/>
	 */
	@Override
	protected void onResume() {
		// 页面开始时标识
		MobclickAgent.onResume(this);
		super.onResume();
	}
}

/*
 * Shows one article, passed in as a serialized ContentVO, inside a ViewPager with a single page,
 * and offers edit and delete in the options menu. The body is parsed by recursive descent. Text
 * becomes TextViews through appendText, [code=java]…[/code] blocks become highlighted code views,
 * and [code=img]…[/code] blocks load an asset image into a clickable button. renderContent picks a
 * renderer from the markers it finds. Each renderer cuts off the text before the next marker and
 * recurses on the rest, with a flag saying that the rest starts inside a block. Every step appends
 * to the shared contentLayout, so the order of the calls is the order on screen.
 */
package loading.cmanual.article;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import loading.cmanual.R;
import loading.cmanual.db.DatabaseHelper;
import loading.cmanual.util.HtmlHelper;
import loading.cmanual.util.ThemeHelper;
import loading.cmanual.view.ContentAdapter;
import loading.cmanual.view.ViewFactory;
import loading.cmanual.vos.ContentVO;

// 显示文章内容，编辑
public class ArticleContentActivity extends Activity {
	/**
	 * Assigned by renderContent; every append helper adds views to it, so it must be set before
	 * any of them runs.
	 */
	private LinearLayout contentLayout;
	private TextView mTitleTextView;
	private ImageView hiddenImage;
	private ContentVO content;
	private ScrollView scrollView;
	/**
	 * Every loaded image is kept here so that onDestroy can detach its callback.
	 */
	private List<Drawable> drawables = new ArrayList<Drawable>();// 图片
	private ContentAdapter adapter;
	/**
	 * The list positions of the article; they are saved with the instance state and used to fetch
	 * the article again from the adapter.
	 */
	private int groupPosition=0;
	private int childPosition=0;
	private View contentView;
	
	private ViewPager mViewPager;
	private PagerAdapter pagerAdapter;
	private LayoutInflater mInflater;
	/**
	 * Package-visible because ContentPagerAdapter reads it for its page count and page views.
	 */
	List<View> pages = new ArrayList<View>();

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// 准备将要显示的内容、图片
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate so that the inflated layouts use it.
		setTheme(new ThemeHelper(this).getThemeId());
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);
		setContentView(R.layout.article_content_view);
		mInflater = LayoutInflater.from(this); 
		mTitleTextView = (TextView) findViewById(R.id.doctitle);
		Bundle extras = this.getIntent().getExtras();
		content = (ContentVO) extras.getSerializable("CONTENT");
		mTitleTextView.setText(content.getTitle());// 获得标题
		String[] contents = content.getContent().split("--split--");// 按--split--拆分文章
		StringBuffer sb = new StringBuffer();
		// With splits, each piece is trimmed and followed by "\r\n": "a\r\n--split--\r\nb" gives
		// "a\r\nb\r\n", and the trim at renderContent's call cuts it to "a\r\nb".
		if (contents.length > 1) {
			for (String c : contents) {
				sb.append(c.trim() + "\r\n");// 分割时去掉\r\n，加回
			}
		} else {
			sb.append(contents[0]);// 无--split--直接加上
		}
		// contentView is inflated detached and filled by renderContent before it becomes the only
		// entry in pages.
		contentView=mInflater.inflate(R.layout.article_content,null);
		// renderContent looks up R.id.content inside contentView, so contentView must already be
		// inflated here.
		this.renderContent(sb.toString().trim());
		pages.add(contentView);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		// The pager shows the views in pages, which here holds just contentView.
		pagerAdapter=new ContentPagerAdapter(this);
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new PageChangeListener(this));
		// Unlike the list screen, TYPE arrives here as the type name String from
		// ChildClickListener.
		String typeName = extras.getString("TYPE");/*从列表点击传来的type*/
		// This adapter is only read in onRestoreInstanceState, to fetch the article again by
		// position.
		adapter = new ContentAdapter(this, typeName, false, null);
		// getInt yields 0 when a key is absent, which points at the first child of the first
		// group.
		this.groupPosition=extras.getInt("group_position");
		this.childPosition=extras.getInt("child_position");
		hiddenImage();
	}  // 准备要显示的内容

	/**
	 * Returns the part before idx, trimmed and without trailing "\r\n".
	 */
	private String getPrefixWithNR(String remain, int idx) {
		String subName = remain.substring(0, idx).trim();
		while (subName.endsWith("\r\n")) {
			subName = subName.substring(0, subName.length() - 2).trim();
		}
		return subName;
	}

	/**
	 * Puts the text before the marker into textView, adds the view, and returns what follows the
	 * marker; offset is the marker length, so for "intro[code=java]x" with tagIndex 5 and offset
	 * 11 it returns "x".
	 */
	private String splitToView(String remain, int tagIndex, TextView textView,
			int offset) {
		appendText(getPrefixWithNR(remain, tagIndex), textView);
		contentLayout.addView(textView);
		return remain.substring(tagIndex + offset);
	}

	private void hiddenImage() {
		hiddenImage = (ImageView) findViewById(R.id.hidden_image);
		hiddenImage.setVisibility(View.INVISIBLE);
	}

	// note:datas have to distinguish code words and text words
	private void renderContent(String remain) {
		// The content area is found inside the page view, not the activity layout, because the
		// page is inflated detached.
		contentLayout = (LinearLayout) contentView.findViewById(R.id.content);//中间等待覆盖
		contentLayout.removeAllViews();//去除之前的内容;如果不加上remove布局LinearLayout二次调用是不会刷新的！
		// The two flags give four cases, and exactly one of the branches below runs for each.
		boolean containExampleCode = remain.indexOf("[code=java]") >= 0;/*在用[code=java]包围的代码段*/
		boolean containImage = remain.indexOf("[code=img]") >= 0;
		if ((!containExampleCode) && (!containImage)) {// just text
			TextView textView = ViewFactory.createTextView(this);
			appendText(remain, textView);
			contentLayout.addView(textView);
		}

		if (containExampleCode && (!containImage)) {
			renderJavaSegment(remain, false);//是否在"["code=java]"包围中,完全文本，无图片
		}
		if ((!containExampleCode) && containImage) {
			renderSegment(remain, false);
		}
		if (containExampleCode && containImage) {
			renderMixed(remain, false, false);//是否在"["code=java]"包围中
		}
	}

	private void appendText(String text, TextView textView) {
		// Splitting on "\n" handles one line at a time, and a [color=red] or [color=blue] prefix
		// only counts at the start of a line.
		String lines[] = text.split("\n");
		for(int i=0;i<lines.length;i++) {
			// The last line gets no line break after it, so the view does not end with a blank
			// line.
			if(i+1==lines.length) {//最后一行
				if(lines[i].startsWith("[color=red]")) {
					lines[i]=lines[i].substring("[color=red]".length());
					SpannableString redtxt = new SpannableString(lines[i]);
					// The span covers the whole line once the color tag has been stripped;
					// untagged lines go through Html.fromHtml instead, so HTML tags in them are
					// rendered.
					redtxt.setSpan(new ForegroundColorSpan(Color.RED), 0, redtxt.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					textView.append(redtxt);
				}
		        else if(lines[i].startsWith("[color=blue]")) {
		        	lines[i]=lines[i].substring("[color=blue]".length());
					SpannableString bluetxt = new SpannableString(lines[i]);
					bluetxt.setSpan(new ForegroundColorSpan(Color.BLUE), 0, bluetxt.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		            textView.append(bluetxt);
				} else {
					textView.append(Html.fromHtml(lines[i]));
				}
			} else {
				if(lines[i].startsWith("[color=red]")) {
					lines[i]=lines[i].substring("[color=red]".length());
					SpannableString redtxt = new SpannableString(lines[i]);
					redtxt.setSpan(new ForegroundColorSpan(Color.RED), 0, redtxt.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					textView.append(redtxt);
					textView.append("\r\n");
				} else if(lines[i].startsWith("[color=blue]")) {
					lines[i]=lines[i].substring("[color=blue]".length());
					SpannableString bluetxt = new SpannableString(lines[i]);
					bluetxt.setSpan(new ForegroundColorSpan(Color.BLUE), 0, bluetxt.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					textView.append(bluetxt);
			        textView.append("\r\n");
				} else {
					textView.append(Html.fromHtml(lines[i]));
					textView.append("\r\n");//增加回车
				}
			}
		}
	}

	// for text and images
	private void renderSegment(String remain, boolean imageParse) {
		// imageParse true means remain starts just after [code=img]. For
		// "A[code=img]p.png[/code]B" the calls produce a TextView "A", an image from p.png, and
		// then a TextView "B".
		remain = remain.trim();
		while (remain.startsWith("\r\n")) {
			remain = remain.substring(2).trim();
		}
		if (imageParse) {
			remain = appendImage(remain);
			if (remain.length() > 0)
				renderSegment(remain, false);
		} else {
			int index;
			index = remain.indexOf("[code=img]");
			TextView textView = ViewFactory.createTextView(this);
			if (index != -1) {
				remain = splitToView(remain, index, textView, "[code=img]".length());
				if (remain.length() > 0)
					renderSegment(remain, true);
			} else {
				// When no marker is left, all the remaining text goes into one view and the
				// recursion stops.
				fillView(remain, textView);
			}
		}
	}

	// for text mixed with code and images
	private void renderMixed(String remain, boolean javaParse,
			boolean imageParse) {
		remain = remain.trim();
		while (remain.startsWith("\r\n")) {
			remain = remain.substring(2).trim();
		}
		if (imageParse) {
			remain = appendImage(remain);
			renderNextSegment(remain);
		} else if (javaParse) {
			remain = appendCodeBlock(remain);
			renderNextSegment(remain);
		} else {
			int imgIdx = remain.indexOf("[code=img]");
			int codeIdx = remain.indexOf("[code=java]");
			int index;
			boolean isImage;
			if (imgIdx == -1 && codeIdx != -1) {
				index = codeIdx;
				isImage = false;
			} else if (imgIdx != -1 && codeIdx == -1) {
				index = imgIdx;
				isImage = true;
			} else if (imgIdx != -1 && codeIdx != -1) {
				// The earlier marker wins: with imgIdx 10 and codeIdx 4, the code block is handled
				// first and the image is reached on a later pass.
				if (imgIdx < codeIdx) {
					index = imgIdx;
				} else {
					index = codeIdx;
				}
				if (index == imgIdx) {
					isImage = true;
				} else {
					isImage = false;
				}
			} else {
				index = -1;
				isImage = false;
			}
			TextView textView = ViewFactory.createTextView(this);
			if (index != -1) {
				// When the marker is at index 0 there is no text before it, so no TextView is
				// added for that part.
				if (index != 0) {
					fillView(getPrefixWithNR(remain, index), textView);
				}
				// Skips the marker itself, 10 characters for [code=img] or 11 for [code=java], so
				// that the next call starts at the block body.
				remain = remain.substring(index
						+ (isImage ? "[code=img]".length()
								: "[code=java]".length()));
				if (remain.length() > 0) {
					if (isImage) {
						renderMixed(remain, false, true);
					} else {
						renderMixed(remain, true, false);
					}
				}
			} else {
				fillView(remain, textView);
			}
		}
	}

	// continue with what follows a code block or an image
	private void renderNextSegment(String remain) {
		// After a block, if the rest begins straight with another marker, that marker is stripped
		// and the next block is parsed at once; an empty rest ends the recursion.
		if (remain.length() > 0) {
			if (remain.startsWith("[code=java]")) {
				renderMixed(remain.substring("[code=java]".length()), true, false);
			} else if (remain.startsWith("[code=img]")) {
				renderMixed(remain.substring("[code=img]".length()), false, true);
			} else {
				renderMixed(remain, false, false);
			}
		}
	}

	private void fillView(String remain, TextView textView) {
		// Trailing whitespace is trimmed so that the last text view does not end with empty lines.
		appendText(trimPostfixWithNR(remain), textView);// 加载文本
		contentLayout.addView(textView);
	}

	// for text and code
	private void renderJavaSegment(String remain, boolean codeParse) {// 处理有切割、java语句文本，无图片
		// Works like renderSegment but for code blocks only. codeParse true means remain starts
		// just after [code=java].
		remain = remain.trim();
		while (remain.startsWith("\r\n")) {
			remain = remain.substring(2).trim();
		}
		if (codeParse) {/*是否在"["code=java]"包围中*/
			remain = appendCodeBlock(remain);/*获得"["code=java]"包围的字符串*/
			if (remain.length() > 0)
				renderJavaSegment(remain, false);
		} else {
			int index;
			index = remain.indexOf("[code=java]");
			TextView textView = ViewFactory.createTextView(this);
			if (index != -1) {
				remain = splitToView(remain, index, textView, "[code=java]".length());
				if (remain.length() > 0)
					renderJavaSegment(remain, true);//处理java语句
			} else {
				fillView(remain, textView);
			}
		}
	}

	/**
	 * remain starts at a code body. For "int x;[/code]rest" the code view shows "int x;" and
	 * "rest" is returned.
	 */
	private String appendCodeBlock(String remain) {
		remain = remain.trim();
		while (remain.startsWith("\r\n")) {
			remain = remain.substring(2).trim();
		}
		int endIndex = remain.indexOf("[/code]");
		TextView textView = ViewFactory.createCodeView(this);
		HtmlHelper.highlightCode(textView, getPrefixWithNR(remain, endIndex));
		contentLayout.addView(textView);
		return remain.substring(endIndex + "[/code]".length());//从[/code]开始，也就是包围结束后
	}

	private String appendImage(String remain) {
		// The text up to [/code] is read as a path inside the app assets.
		int endIndex = remain.indexOf("[/code]");
		ImageButton image = ViewFactory.createImageButton(this);
		
		String img = getPrefixWithNR(remain, endIndex);
		try {
			InputStream in = getAssets().open(img);
			Drawable drawable = Drawable.createFromStream(in, null);
			// The stream can be closed here because createFromStream has already read the image.
			in.close();
			drawables.add(drawable);
			image.setImageDrawable(drawable);
			image.setOnClickListener(new ImageClickListener(this, img));//点击图片
		} catch (IOException e) {
			// If the asset cannot be opened, the button is still added, but it has no image and no
			// click listener.
			e.printStackTrace();
		}
		contentLayout.addView(image);
		return remain.substring(endIndex + "[/code]".length());
	}

	private String trimPostfixWithNR(String remain) {
		// The same trimming as getPrefixWithNR, applied to the whole string.
		remain = remain.trim();
		while (remain.endsWith("\r\n")) {
			remain = remain.substring(0, remain.length() - 2).trim();
		}
		return remain;
	}

	protected void onDestroy() {
		if (drawables.size() > 0) {
			for (Drawable i : drawables) {
				// Detaching the callbacks stops each drawable from keeping a reference to its view
				// after the activity is destroyed.
				i.setCallback(null);
			}
		}
		super.onDestroy();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1 are the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 0, "修改");
		menu.add(0, 1, 1, "删除");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent i = new Intent(ArticleContentActivity.this,
					DocEditActivity.class);
			// Passing the article makes DocEditActivity open in edit mode and update this row
			// instead of inserting a new one.
			i.putExtra("CONTENT", content);
			startActivity(i);
			break;
		case 1:
			DatabaseHelper dh=DatabaseHelper.getInstance(ArticleContentActivity.this);
			SQLiteDatabase db=dh.openDatabase();
			// Removes this article's row by its id, then closes the screen.
			db.execSQL("delete from my_article" + " where id=" + content.getId());
			Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT)
					.show();
			finish();
			break;
		default:
			// Returning false for any other item leaves it to the framework.
			return false;
		}
		return true;
	}
	
	// 恢复保存的位置并重新显示文章
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.groupPosition=savedInstanceState.getInt("group_position");
		this.childPosition=savedInstanceState.getInt("child_position");
		// The adapter built in onCreate is available here because onCreate runs before
		// onRestoreInstanceState.
		ContentVO data =(ContentVO) adapter.getChild(this.groupPosition,this.childPosition);
		mTitleTextView.setText(data.getTitle());
		String[] contents = data.getContent().split("--split--");// 按--split--拆分文章
		StringBuffer sb = new StringBuffer();
		if (contents.length > 1) {
			for (String c : contents) {
				sb.append(c.trim() + "\r\n");// 分割时去掉\r\n，加回
			}
		} else {
			sb.append(contents[0]);// 无--split--直接加上
		}
		// renderContent first removes all views from contentLayout, so rendering again does not
		// duplicate the content.
		renderContent(sb.toString().trim());
		scrollView=(ScrollView)contentView.findViewById(R.id.scrollbar);// 滑到最上
		scrollView.scrollTo(0, 0);
	}
	 
	// 当Activity 被系统杀死时,保存Instance的状态
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The same keys that ChildClickListener puts into the intent, so both ways of starting
		// read the positions alike.
		outState.putInt("group_position", this.groupPosition);
		outState.putInt("child_position", this.childPosition);
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);/*appear time*/
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);  /*disappear time ；start from onResume to onPause*/
	}
}

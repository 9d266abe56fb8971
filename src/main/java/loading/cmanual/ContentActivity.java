/*
 * Shows one ContentVO from the launching intent: its title and a body in a small markup. The body
 * is split into CR LF lines that may start with [color=red] or [color=blue]. [code=java]…[/code]
 * and [code=img]…[/code] blocks become highlighted code views and asset image buttons.
 * renderContent clears contentLayout and passes the text to one of three recursive renderers. Each
 * renderer adds a view for the text up to the next tag or [/code], then recurses on the rest. The
 * rendered view goes into pages for the ViewPager, the favorite icon follows the item's
 * importance, and a banner depends on an online config flag.
 */
package loading.cmanual;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import loading.cmanual.util.AppUtils;
import loading.cmanual.util.HtmlHelper;
import loading.cmanual.util.ThemeHelper;
import loading.cmanual.view.ContentAdapter;
import loading.cmanual.view.ViewFactory;
import loading.cmanual.vos.ContentVO;

public class ContentActivity extends Activity {
	private LayoutInflater inflater;
	private PagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private TextView titleView;
	private View contentView;
	private LinearLayout contentLayout;
	private ContentAdapter childAdapter;
    private ScrollView scrollView;
    
    ImageView favoriteIcon;
    
    LinearLayout imoocBanner;
    
    String CUSTOM_FAVORITE = "myfavorite";

	/**
	 * Holds every loaded image drawable so onDestroy can detach their callbacks; each re-render
	 * adds more entries.
	 */
	private List<Drawable> drawables = new ArrayList<Drawable>();
    
	List<View> pages = new ArrayList<View>();
    
    // Get the current group&children
    private int groupPosition = 0;
    private int childPosition = 0;
    /**
     * Set from the intent; together with isGlobalSearch it decides whether childAdapter exists and
     * whether a state restore reloads the item.
     */
    private boolean isFavorite = false;
    // 在搜索结果列表进入详情页面-全局搜索
    private boolean isGlobalSearch = false;
    
    
    //截取前段并去掉结尾的空行
    private String takeTrimmedPrefix(String content,int endIndex) {
        // Returns the text before endIndex with surrounding whitespace, line breaks included,
        // removed. endIndex must lie in 0..length, so an indexOf result of -1 makes substring
        // throw.
        String result = content.substring(0, endIndex).trim();
        while (result.endsWith("\r\n")) {
            result = result.substring(0, result.length() - 2).trim();
        }
        return result;
    }
    //追加文本并返回剩余内容
    private String appendSegment(String content,int endIndex,TextView textView,int tagLength) {
        // tagLength is the opening tag's length: 10 for [code=img] and 11 for [code=java]. For
        // Intro[code=img]a.png[/code] with endIndex 5 and tagLength 10, Intro is shown and
        // a.png[/code] is returned.
        String segment = takeTrimmedPrefix(content, endIndex);

        appendFormatted(segment, textView );

        contentLayout.addView(textView);

        return content.substring(endIndex + tagLength);
    }
    //渲染内容
    private void renderContent(String content ) {
        // 设置加载的View
        contentLayout = (LinearLayout) contentView.findViewById(R.id.content_text);
        // Clearing first means a second render, as in onRestoreInstanceState, replaces the old
        // views instead of adding to them.
        contentLayout.removeAllViews();

        int javaPos = content.indexOf("[code=java]");
        int imgPos = content.indexOf("[code=img]");
        boolean isJavaExist = javaPos >= 0;
        boolean isImgExist = imgPos >= 0;
        // Exactly one of the four branches runs; text with both tag kinds goes to
        // renderMixedSection, which handles the tags in the order they occur.
        if (!isJavaExist && !isImgExist) {
        	//只显示文本内容
        	TextView textView = ViewFactory.createTextView(this);
        	appendFormatted(content, textView);
        	contentLayout.addView(textView);
        
		}
        if (isJavaExist && !isImgExist) {
        	renderCodeSection(content, false);
		}
        if (!isJavaExist && isImgExist) {
        	renderImageSection(content, false);
		}
        if (isJavaExist && isImgExist) {
        	renderMixedSection(content, false, false);
		}
    }

    private void appendFormatted(String content,TextView textView) {
        // Each line gets an eight-space indent and is followed by CR LF, except the last. A
        // [color=red] prefix (11 characters) or [color=blue] prefix (12) is stripped and the whole
        // line is colored. Other lines go through Html.fromHtml, except the last, which is
        // appended as is. For a, CR LF, [color=red]b the view shows an indented a, a break, then
        // an indented red b.
        String lines[] = content.split("\r\n");
        for (int i = 0; i < lines.length; i++) {
            if (i + 1 == lines.length) {
                if (lines[i].startsWith("[color=red]")) {
                    lines[i] = lines[i].substring(11);
                    textView.append("        ");
                    SpannableString ss = new SpannableString(lines[i]);
                    ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF0000);
                    ss.setSpan(span, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.append(ss);
                } else if (lines[i].startsWith("[color=blue]")) {
                    lines[i] = lines[i].substring(12);
                    textView.append("        ");
                    SpannableString ss = new SpannableString(lines[i]);
                    ForegroundColorSpan span = new ForegroundColorSpan(0xFF0000FF);
                    ss.setSpan(span, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.append(ss);
                } else {
                    textView.append("        " + lines[i]);
                }
            } else {
                if (lines[i].startsWith("[color=red]")) {
                    lines[i] = lines[i].substring(11);
                    textView.append("        ");
                    SpannableString ss = new SpannableString(lines[i]);
                    ForegroundColorSpan span = new ForegroundColorSpan(0xFFFF0000);
                    ss.setSpan(span, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.append(ss);
                    textView.append("\r\n");
                } else if (lines[i].startsWith("[color=blue]")) {
                    lines[i] = lines[i].substring(12);
                    textView.append("        ");
                    SpannableString ss = new SpannableString(lines[i]);
                    ForegroundColorSpan span = new ForegroundColorSpan(0xFF0000FF);
                    ss.setSpan(span, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    textView.append(ss);
                    textView.append("\r\n");
                } else {
                    textView.append("        ");
                    textView.append(Html.fromHtml(lines[i]));
                    textView.append("\r\n");
                }
            }
        }
    }

    private void setupFavorite(final String type, final ContentVO contentVO) {
        // Importance 7 is the only value shown with the favorited icon; the click listener
        // receives the item and its type.
        if (contentVO.getImportance() == 7) {
            favoriteIcon.setImageResource(R.drawable.favorited);
        } else {
            favoriteIcon.setImageResource(R.drawable.unfavorited);
        }

        favoriteIcon.setOnClickListener(new ContentFavoriteListener(this, contentVO, type ));
    }
    
    //渲染图片
    private void renderImageSection( String content,boolean onlyImage){
      
      	 // onlyImage true means the text starts with an image path closed by [/code]; false means
      	 // text comes before any image tag.
      	 String text = content.trim();
           while (text.startsWith("\r\n")) {
               text = text.substring(2).trim();
           }
           if (onlyImage) {
               // 只显示图片
               String body = appendImage(text);
               if (body.length() > 0) {
                   renderImageSection(body, false);
               }
           }else{
            // 显示文本和图片
              	 int tagPos = text.indexOf("[code=img]");
                TextView textView = ViewFactory.createTextView(this );
                if (tagPos != -1) {
                    // For A[code=img]x.png[/code]B this shows A and recurses with x.png[/code]B to
                    // add the image. It then recurses with B, which has no tag and is shown as
                    // plain text. A tag at position 0 adds an empty text view.
                    String body = appendSegment(text, tagPos, textView, 10);
                    if (body.length() > 0) {
                        renderImageSection(body, true);
                    }
                    return;
                }
                appendPlain(text, textView);
            }
    }
    private void renderMixedSection(String content, boolean showCode, boolean showImg) {
    	int imgPos ;
    	int codePos ;
        boolean isImage ;
        String text = content.trim();
        while (text.startsWith("\r\n")) {
            text = text.substring(2).trim();
        }
        // 判断是否是只显示代码、图片
        if (showImg) {
            renderBlock(appendImage(text));
            return;
        }
        if (showCode) {
            renderBlock(appendCodeBlock(text));
            return;
        }
        // 找到图片和代码的位置
        imgPos = text.indexOf("[code=img]");
        codePos = text.indexOf("[code=java]");
   
        // Picks the earlier tag; isImage is true when it is an image tag. imgPos then holds that
        // position, or -1 when no tag remains.
        if (imgPos == -1 && codePos != -1) {
            imgPos = codePos;
            isImage = false;
        } else if (imgPos != -1 && codePos == -1) {
            isImage = true;
        } else if (imgPos != -1 && codePos != -1) {
            codePos = imgPos < codePos ? imgPos : codePos;
            isImage = codePos == imgPos;
            imgPos = codePos;
        } else {
            imgPos = -1;
            isImage = false;
        }

        TextView textView =  ViewFactory.createTextView(this);
        if (imgPos != -1) {
			// Text before the tag gets its own view; when the tag is at position 0, the created
			// view is never added.
			if (imgPos != 0) {
				appendPlain(takeTrimmedPrefix(text, imgPos), textView);
			}
			// Skips the 10- or 11-character opening tag and recurses in block mode; an empty
			// remainder ends rendering.
			String body = text.substring(imgPos
					+ (isImage ? "[code=img]".length() : "[code=java]".length()));
			if (body.length() > 0) {
				if (isImage) {
					renderMixedSection(body, false, true);
				} else {
					renderMixedSection(body, true, false);
				}
			}
		} else {
			appendPlain(text, textView);
		}      
        
    }
    private void renderBlock(String content ){
    	// The remainder is not trimmed before these checks. One that begins with a line break
    	// takes the general path, which trims, finds the tag at position 0 and adds no text before
    	// it.
    	if (content.length() > 0) {
			if (content.startsWith("[code=java]")) {
				renderMixedSection(content.substring("[code=java]".length()), true, false);

			} else {
				if (content.startsWith("[code=img]")) {
					renderMixedSection(content.substring("[code=img]".length()), false, true);
				} else
					renderMixedSection(content, false, false);
			}
		}//if
    }
    //渲染普通文本
    private void appendPlain(String content,TextView textView){
    	 String newContent = stripTrailingNewlines(content);
         appendFormatted(newContent, textView);
         contentLayout.addView(textView);
 	};
    //渲染代码
    private void renderCodeSection(String content,boolean onlyCode ){
        String text = content.trim();
        
        while (text.startsWith("\r\n")) {
            text = text.substring(2).trim();
        }
        // Follows the same pattern as renderImageSection: onlyCode true consumes a code block up
        // to [/code], and false shows text up to the next [code=java] (11 characters).
        if (onlyCode) {
            String body = appendCodeBlock( text);
            if (body.length() > 0) {
                renderCodeSection(body, false);
            }
        } else {
            int tagPos = text.indexOf("[code=java]");
            TextView textView = ViewFactory.createTextView(this );
            if (tagPos != -1) {
				String body = appendSegment(text, tagPos, textView, 11);
				if (body.length() > 0) {
					renderCodeSection(body, true);
				}
			} else {
                appendPlain(text,textView);
			}
		}

    }
    // 从内容开头循环去掉“\r\n”
    private String stripLeadingNewlines(String content) {
        String text = content.trim();
        while (text.startsWith("\r\n")) {
            text = text.substring(2).trim();
        }
        return text;
    }
    private String appendCodeBlock(String content ) {
    	String text =  stripLeadingNewlines(content);
        // A closing [/code] must follow. The code before it is highlighted by
        // HtmlHelper.highlightCode, and the text after the 7-character closing tag is returned.
        int endPos = text.indexOf("[/code]");
        TextView textView = ViewFactory.createCodeView(this );
        HtmlHelper.highlightCode(textView, takeTrimmedPrefix( text, endPos));
        contentLayout.addView(textView);
        return  text.substring(endPos + "[/code]".length());
    }

    

   
    //渲染图片
	private String appendImage(String content) {
        // The trimmed text before [/code] is used as a path inside the app's assets.
        int endPos = content.indexOf("[/code]");
        ImageButton imageButton = ViewFactory.createImageButton(this);
        String imgURL = takeTrimmedPrefix( content, endPos);
       
        try {
            InputStream in = getAssets().open(imgURL);
            Drawable drawable = Drawable.createFromStream(in, null);
            in.close();
            drawables.add(drawable);
            imageButton.setImageDrawable(drawable);
            imageButton.setOnClickListener(new ContentImageClickListener(this, imgURL));
        } catch (IOException e) {
            e.printStackTrace();
        }
        contentLayout.addView(imageButton);
        return content.substring(endPos + "[/code]".length());
    }
       
    private String stripTrailingNewlines(String content) {
        String text = content.trim();
        while (text.endsWith("\r\n")) {
            text = text.substring(0, text.length() - 2).trim();
        }
        return text;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        setTheme(new ThemeHelper(this).getThemeId());
        super.onCreate(savedInstanceState);
        MobclickAgent.updateOnlineConfig(this);
        setContentView(R.layout.content);
        inflater = LayoutInflater.from(this);
        
        titleView = (TextView) findViewById(R.id.content_title);
        
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();


        ContentVO contentVO = (ContentVO) bundle.getSerializable("CONTENT");
        titleView.setText(contentVO.getTitle());
        // 解析换行符
        String content = contentVO.getContent();
        // With several pieces, each is trimmed and ended with CR LF: a --split-- b becomes a CR LF
        // b CR LF, which is trimmed later to a CR LF b. A single piece is used unchanged.
        String[] values = content.split("--split--");
        StringBuffer sb  = new StringBuffer();
        if (values.length > 1) {
            for (String value : values) {
                sb.append(value.trim() + "\r\n");
            }
        }else{
        	sb.append(values[0]);
        }

        // 动态显示
        contentView =  inflater.inflate(
                R.layout.content_activity, null);
        
        // contentView is inflated with no parent, rendered here, and added to pages before the
        // pager adapter is created.
        renderContent(sb.toString().trim());
        pages.add(contentView);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new ContentPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ContentPageChangeListener(this));
        
        favoriteIcon = (ImageView) findViewById(R.id.content_favorite);

        String type = bundle.getString("TYPE");
        
        isFavorite = bundle.getBoolean("user_favorite");
        isGlobalSearch = bundle.getBoolean("globel_search");
        
        if(isGlobalSearch) {
        	// INVISIBLE hides the icon but keeps its space in the layout.
        	favoriteIcon.setVisibility(View.INVISIBLE);
        }
        
        // childAdapter exists only for items opened from a category list; onRestoreInstanceState
        // checks the same condition before using it.
        if (!isFavorite && !isGlobalSearch) {
            childAdapter = new ContentAdapter(this, type, false, null);
        }
        groupPosition = bundle.getInt("group_position");
        childPosition = bundle.getInt("child_position");
        
        setupFavorite(type, contentVO);
        
        //imooc banner动态显示
    	String showFlag = MobclickAgent.getConfigParams(this, "imooc_show_key");
    	imoocBanner = (LinearLayout)findViewById(R.id.imooc_banner);
    	// The banner shows only when the online parameter equals Y and the package is not
    	// installed; otherwise it is gone.
    	if(showFlag != null && "Y".equals(showFlag)){
    		//Y为开启
    		boolean isExist = AppUtils.isAppInstalled(this, "cn.com.open.mooc");
    		if(!isExist){
    			//如果imooc app不存在，则展示imooc banner并监听点击
    			imoocBanner.setVisibility(View.VISIBLE);
    			imoocBanner.setOnClickListener(new ImoocBannerListener(this));
    		}else{
    			imoocBanner.setVisibility(View.GONE);
    		}
    	}else{
    		imoocBanner.setVisibility(View.GONE);
    	}
    }

    @Override
    protected void onDestroy() {
        // Clearing the callbacks stops the drawables from referring to their image buttons after
        // the activity is destroyed.
        if (drawables.size() > 0) {
            for (Drawable drawable : drawables) {
                drawable.setCallback(null);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 只有从分类列表进入时才有childAdapter
        if (!isFavorite && !isGlobalSearch) {
            groupPosition = savedInstanceState.getInt("group_position");
            childPosition = savedInstanceState.getInt("child_position");

            // Reloads the item at the saved positions in place of the intent's content, then
            // re-renders it and scrolls to the top.
            ContentVO contentVO = (ContentVO) childAdapter.getChild(groupPosition, childPosition);
            titleView.setText(contentVO.getTitle());

            String strContent = contentVO.getContent();
            String[] values = strContent.split("--split--");
            StringBuffer sb  = new StringBuffer();
            if (values.length > 1) {
                for (String value : values) {
                    sb.append(value.trim() + "\r\n");
                }
            }else{
            	sb.append(values[0]);
            }
            // 动态显示
            renderContent(sb.toString().trim());
            // Get scrollview
            scrollView = (ScrollView)  contentView.findViewById(R.id.content_scroll);
            scrollView.scrollTo(0, 0);
            
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

       
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back only in onRestoreInstanceState, and only for items opened from
        // a category list.
        outState.putInt("group_position", groupPosition);
        outState.putInt("child_position", childPosition);
    }
}

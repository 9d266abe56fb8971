package loading.cmanual.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 文章内容的各部分视图
 */
public class ViewFactory {

	/**
	 * 正文: at the size the user chose (TextSizeActivity), 18 by default.
	 */
	public static TextView createTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextSize(context.getSharedPreferences("user_textsize",
				Context.MODE_PRIVATE).getFloat("user_textsize_word", 18));
		return textView;
	}

	/**
	 * 代码: the body text in a fixed-width face on a light background.
	 */
	public static TextView createCodeView(Context context) {
		TextView textView = createTextView(context);
		textView.setTypeface(Typeface.MONOSPACE);
		textView.setBackgroundColor(0xFFEEEEEE);
		return textView;
	}

	/**
	 * 图片
	 */
	public static ImageButton createImageButton(Context context) {
		return new ImageButton(context);
	}
}

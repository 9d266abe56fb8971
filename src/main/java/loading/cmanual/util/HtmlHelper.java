/*
 * Colours C keywords in a code string. One precompiled regex finds each whole-word keyword, and
 * each match gets a foreground colour span on a spannable copy. That copy is then set on the view.
 */
package loading.cmanual.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 代码高亮显示
 */
public class HtmlHelper {
	/**
	 * The \b on both sides matches whole words only, so int is coloured in "int x" but not inside
	 * print or integer.
	 */
	private static final Pattern KEYWORDS = Pattern.compile("\\b(auto|break|case|char|const|continue"
			+ "|default|do|double|else|enum|extern|float|for|goto|if|int|long|register|return|short"
			+ "|signed|sizeof|static|struct|switch|typedef|union|unsigned|void|volatile|while)\\b");

	/**
	 * Shows the code as it is, spaces and line breaks kept, with the C keywords coloured.
	 */
	public static void highlightCode(TextView textView, String code) {
		SpannableString text = new SpannableString(code);
		Matcher matcher = KEYWORDS.matcher(code);
		while (matcher.find()) {
			// Matches never overlap, because find resumes after the previous match.
			// Exclusive-exclusive spans do not widen when text is inserted at their edges.
			text.setSpan(new ForegroundColorSpan(0xFF7F0055), matcher.start(),
					matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(text);
	}
}

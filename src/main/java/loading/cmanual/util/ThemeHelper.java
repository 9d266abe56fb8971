package loading.cmanual.util;

import android.content.Context;

import loading.cmanual.R;

/**
 * 界面主题. Skins are a paid feature (see SkinActivity), so every screen has the app's one theme.
 */
public class ThemeHelper {

	public ThemeHelper(Context context) {
	}

	public int getThemeId() {
		return R.style.AppTheme;
	}
}

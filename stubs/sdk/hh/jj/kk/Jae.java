// Stand-in for the ad and points SDK's application hooks: starting and releasing do nothing.
package hh.jj.kk;

import android.content.Context;

public class Jae {
	public static void onCreate(Context context) {
	}

	public static Jae getInstance(Context context) {
		return new Jae();
	}

	public void jbb() {
	}
}

// Stand-in for the ad and points SDK's setup entry: registering the app id and secret does nothing.
package hh.jj.kk;

import android.content.Context;

public class Jad {
	public static Jad getInstance(Context context) {
		return new Jad();
	}

	public void jan(String appId, String appSecret) {
	}
}

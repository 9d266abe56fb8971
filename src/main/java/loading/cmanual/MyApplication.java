/*
 * Calls Jae.onCreate when the process starts. Any Throwable is printed and swallowed, so startup
 * continues.
 */
package loading.cmanual;

import android.app.Application;

import hh.jj.kk.Jae;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		try {
			Jae.onCreate(this);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onCreate();
	}

}

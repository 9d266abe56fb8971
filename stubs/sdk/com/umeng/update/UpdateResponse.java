// Stand-in for the Umeng auto-update SDK's answer: the new version's name and code.
package com.umeng.update;

public class UpdateResponse {
	public final int versionCode;
	public final String versionName;

	public UpdateResponse(int versionCode, String versionName) {
		this.versionCode = versionCode;
		this.versionName = versionName;
	}
}

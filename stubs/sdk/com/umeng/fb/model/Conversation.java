// Stand-in for the Umeng feedback SDK's conversation: the user's replies, kept in the feedback
// stand-in's preferences file; sync "sends" the ones not yet sent.
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	// Same file as FeedbackAgent's. Replies are sent in order, so the sent ones are the first sentCount.
	private static final String PREFS = "stub_umeng_feedback";
	private final SharedPreferences prefs;

	public Conversation(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void addUserReply(String text) {
		int count = prefs.getInt("replyCount", 0);
		prefs.edit().putString("reply" + count, text).putInt("replyCount", count + 1).commit();
	}

	public void sync(SyncListener listener) {
		int count = prefs.getInt("replyCount", 0);
		List<Reply> unsent = new ArrayList<Reply>();
		for (int i = prefs.getInt("sentCount", 0); i < count; i++) {
			unsent.add(new Reply(prefs.getString("reply" + i, null)));
		}
		prefs.edit().putInt("sentCount", count).commit();
		listener.onSendUserReply(unsent);
	}
}

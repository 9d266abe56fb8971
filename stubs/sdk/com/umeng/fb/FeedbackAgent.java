// Stand-in for the Umeng feedback SDK's agent: keeps the user info and the default conversation
// in this stand-in's preferences file; the feedback screen is a plain dialog.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackAgent {
	private static final String PREFS = "stub_umeng_feedback";
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing, unlike the Umeng SDK, which fetches developer replies from its server.
	 */
	public void sync() {
		// No developer replies exist here.
	}

	/**
	 * Shows a plain dialog instead of the SDK's feedback activity; Send stores the text as a reply
	 * in the default conversation.
	 */
	public void startFeedbackActivity() {
		final EditText input = new EditText(context);
		new AlertDialog.Builder(context)
				.setTitle("Feedback")
				.setView(input)
				.setPositiveButton("Send", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getDefaultConversation().addUserReply(input.getText().toString());
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}

	public UserInfo getUserInfo() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.getBoolean("hasUserInfo", false)) {
			return null;
		}
		UserInfo info = new UserInfo();
		String json = prefs.getString("contact", null);
		if (json != null) {
			Map<String, String> contact = new HashMap<String, String>();
			try {
				JSONObject object = new JSONObject(json);
				Iterator<String> keys = object.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					contact.put(key, object.isNull(key) ? null : object.getString(key));
				}
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			info.setContact(contact);
		}
		return info;
	}

	public void setUserInfo(UserInfo info) {
		Map<String, String> contact = info.getContact();
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean("hasUserInfo", true)
				.putString("contact", contact == null ? null : new JSONObject(contact).toString())
				.commit();
	}

	public Conversation getDefaultConversation() {
		return new Conversation(context);
	}
}

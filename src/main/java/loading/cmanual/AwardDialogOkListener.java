/*
 * Handles confirmation of the award email dialog. It checks the address format and allows one
 * request per calendar day, using a day stamp kept in preferences. It then sends the email both as
 * a Umeng feedback reply, with the device ID and score in the contact fields, and through
 * SendUserInfoTask. today() and compareWithToday() together decide whether the stored stamp
 * already covers today.
 */
package loading.cmanual;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AwardDialogOkListener implements
		DialogInterface.OnClickListener {

	private final EditText emailInput;
	final AwardActivity activity;

	AwardDialogOkListener(AwardActivity activity, EditText emailInput) {
		this.activity = activity;
		this.emailInput = emailInput;
	}

	/**
	 * 比较今天和参照Date之间的关系：今天晚于参照Date但不超过一天返回0，今天不晚于参照Date返回-1，否则返回1
	 * 
	 * @param date 参照的Date
	 * @return 比较结果
	 */
	private int compareWithToday(Date date) {
		int result = 0;
		Date todayDate = today();
		long interval = todayDate.getTime() - date.getTime(); 
		// Both dates are local midnights. A stamp exactly one day (86,400,000 ms) back is
		// yesterday and gives 0, a stamp from today gives -1, and older stamps give 1.
		if(interval > 0 && interval <= 24*3600*1000) {
			result = 0;
		} else if(interval <= 0) {
			result = -1;
		} else {
			result = 1;
		}
		
		return result;
	}

	/**
	 * 把今天的日期传入到新的生成一个新的Date日期对象
	 * 
	 * @return 返回今天的Date日期对象
	 */
	private Date today() {
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String todayString = formatter.format(date);
		
		// Formatting to yyyy-MM-dd and parsing back drops the time of day; if parsing failed, the
		// full current time would be returned instead.
		try {
			date = formatter.parse(todayString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		String input = emailInput.getText()
				.toString();
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		
		Pattern regexPattern = Pattern.compile(regex);
		Matcher matcher = regexPattern.matcher(input);

		if(!matcher.matches()) {
			Toast.makeText(activity, "邮箱格式不正确，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// SendUserInfoTask reads this field, so it must be set before the task starts below.
		activity.email = input;
		
		SharedPreferences sharedPreferences = activity.getSharedPreferences(AwardActivity.USER_DATE_KEY, 0);
		// Default 0 is the epoch, which compares as older than a day, so the very first request is
		// allowed.
		long miliseconds = sharedPreferences.getLong(AwardActivity.USER_DATE_WORD_KEY, 0);
		
		Date date = new Date(miliseconds);
		
		if(compareWithToday(date) < 0) {
			Toast.makeText(activity, "请不要重复点击获取按钮，一日内会答复您，请耐心等待！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		//把今天的日期存入到sharedPreference当中
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The stamp is saved before the feedback and server calls, so the day counts as used even
		// if those calls fail.
		editor.putLong(AwardActivity.USER_DATE_WORD_KEY, today().getTime());
		editor.commit();
		
		FeedbackAgent agent = new FeedbackAgent(activity);
		UserInfo info = agent.getUserInfo();

		// A missing user info or contact map is replaced so the fields below can still be added.
		if (info == null) {
		  info = new UserInfo();
		}

		Map<String, String> contact = info.getContact();

		if (contact == null) {
			contact = new HashMap<String, String>();
		}

		//获取IMEI码
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		
		contact.put("appkey", "C");
		contact.put("imeikey", deviceId);
		contact.put("creditkey", String.valueOf(activity.getScore()));
		info.setContact(contact);
		agent.setUserInfo(info);
		agent.getDefaultConversation().addUserReply(input);
		// FeedbackSyncListener shows the confirmation toast once the reply has been sent.
		agent.getDefaultConversation().sync(new FeedbackSyncListener(this));
		
		//发送服务器
		SendUserInfoTask task = new SendUserInfoTask(activity);
		task.execute();
	}

}

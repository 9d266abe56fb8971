/*
 * Shows the user's score, colored by range, with a submit button and a mail button whose listener
 * gets the points still needed to reach 700. The score is read from Jao's jbo(). onCreate passes
 * this activity to jbp and onDestroy passes it to jcp; between those calls, jbi delivers new
 * scores that refresh the text and the mail button. showEmailDialog builds a dialog whose OK
 * listener receives the dialog's only input field.
 */
package loading.cmanual;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import hh.jj.kk.Jao;
import hh.jj.kk.listener.Jak;

public class AwardActivity extends Activity implements Jak{

	public static String USER_DATE_KEY = "user_date";
	public static String USER_DATE_WORD_KEY = "user_date_word";
	private TextView scoreText;
	private Button submitButton;
	String email;

	final int getScore() {
		return Jao.getInstance(this).jbo();

	}


	private Button mailButton;
	private void initMailButton(){
		int score = getScore();
		// Points still needed for 700, clamped at zero: a score of 650 gives 50, and 800 gives 0
		// rather than -100.
		int scoreToGo = 700 - score;
		if (scoreToGo < 0) {
			scoreToGo = 0;
		}
		mailButton = (Button) findViewById(R.id.award_to_mail);
		mailButton.setOnClickListener(new AwardMailClickListener(this,scoreToGo));
	}



    final void showEmailDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入您的邮箱");

        // The OK listener receives this EditText, the only input in the dialog.
        final EditText et = new EditText(this);
        builder.setView(et);
        builder.setPositiveButton("确定", new AwardDialogOkListener(this,et));
        builder.setNegativeButton("取消",new AwardCancelListener(this));

        builder.show();

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.updateOnlineConfig(this);
		setContentView(R.layout.award);
		Jao.getInstance(this).jbp(this);
		scoreText = (TextView) findViewById(R.id.award_score_text);
		submitButton = (Button) findViewById(R.id.award_submit);
		int score = getScore();
		// Scores of 50 and up show green and scores below 20 show red; 20 to 49 keep the color set
		// by the layout.
		if (score >= 50) {
			scoreText.setTextColor(getResources().getColor(R.color.award_text_green));
		} else if (score < 20) {
			scoreText.setTextColor(getResources().getColor(R.color.bg_red_1));
		}
		scoreText.setText(String.valueOf(score));
		submitButton.setOnClickListener(new AwardClickListener(this));
		initMailButton();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Jao.getInstance(this).jcp(this);
	}

	@Override
	public void jbi(int score) {
		// The color set in onCreate is not recomputed; the mail button gets the new count.
		scoreText.setText(String.valueOf(score));
		initMailButton();

	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}
}

// Stand-in for the ad and points SDK's points manager: the balance lives in this stand-in's
// preferences file and starts at 0 (points come only from ads, which do not exist here);
// spending tells the registered listeners the new balance.
package hh.jj.kk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import hh.jj.kk.listener.Jak;

import java.util.ArrayList;
import java.util.List;

public class Jao {
	private static final String PREFS = "stub_points";
	// One manager per application: a new application (as in each Robolectric test) gets a fresh one.
	private static Jao instance;

	private final Context app;
	private Context context;
	private final List<Jak> listeners = new ArrayList<Jak>();

	private Jao(Context app) {
		this.app = app;
	}

	public static Jao getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.app != app) {
			instance = new Jao(app);
		}
		instance.context = context;
		return instance;
	}

	public void janOfferWall() {
	}

	public void jbq() {
	}

	/** The points balance. */
	public int jbo() {
		return prefs().getInt("balance", 0);
	}

	public void jbp(Jak listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void jcp(Jak listener) {
		listeners.remove(listener);
	}

	/** Shows the offer wall: here only a note on how points are earned. */
	public void jcg() {
		new AlertDialog.Builder(context)
				.setTitle("Offer wall")
				.setMessage("Points are earned through ads.")
				.setPositiveButton("OK", null)
				.show();
	}

	/** Spends points; a spend larger than the balance is refused. */
	public void jcl(int points) {
		int balance = jbo();
		if (points > balance) {
			return;
		}
		setBalance(balance - points);
	}

	/** For tests only: earns points as if through ads. */
	public void earnForTest(int points) {
		setBalance(jbo() + points);
	}

	private void setBalance(int balance) {
		prefs().edit().putInt("balance", balance).commit();
		for (Jak listener : new ArrayList<Jak>(listeners)) {
			listener.jbi(balance);
		}
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}

// Stand-in for the ad and points SDK's balance listener: told the new points balance.
package hh.jj.kk.listener;

public interface Jak {
	void jbi(int balance);
}

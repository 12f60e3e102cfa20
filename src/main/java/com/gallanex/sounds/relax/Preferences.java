/*
 * Wraps one private SharedPreferences file, read and written under fixed string keys, and every
 * setter commits synchronously before returning. Lists of ints are stored as numbered keys plus a
 * separate size key, and counters are stored as plain ints that callers increment.
 */
package com.gallanex.sounds.relax;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class Preferences {

	String MASTER_NAME = "photoeditor_master";
	String _removeAdds = "isAddRemove";
	String CountNumber = "countnumber";
	String RATE_THIS_APP_COUNT = "rateThisAppCount";
	String RATE_THIS_APP_PREF = "rateThisAppPref";

	SharedPreferences sharedPreferences;

	public Preferences(Context context) {

		sharedPreferences = context
				.getSharedPreferences(MASTER_NAME, Context.MODE_PRIVATE);
	}

	void setAdEnable(boolean enable) {

		SharedPreferences.Editor prefEditor = sharedPreferences.edit();
		prefEditor.putBoolean(_removeAdds, enable);
		prefEditor.commit();
	}

	/**
	 * Defaults to true when nothing has been stored.
	 */
	boolean getAdEnable() {
		return sharedPreferences.getBoolean(_removeAdds, true);
	}

	public int getAppCount() {
		return sharedPreferences.getInt(CountNumber, 0);
	}

	/**
	 * Reads the current value and stores one more, so a missing key yields 1.
	 */
	public void setAppCount() {
		SharedPreferences.Editor prefEditor = sharedPreferences.edit();
		int count_val = getAppCount();
		prefEditor.putInt(CountNumber, count_val + 1);
		prefEditor.commit();
	}

	void setRateThisAppPref(boolean val) {

		SharedPreferences.Editor prefEditor = sharedPreferences.edit();
		prefEditor.putBoolean(RATE_THIS_APP_PREF, val);
		prefEditor.commit();
	}

	boolean getRateThisAppPref() {
		return sharedPreferences.getBoolean(RATE_THIS_APP_PREF, false);
	}

	/**
	 * Reads size first and then only the keys val0 to val(size-1), so the list is empty when size
	 * is absent and any higher keys are ignored.
	 */
	public ArrayList<Integer> getTimeDelay() {
		ArrayList<Integer> myAList = new ArrayList<Integer>();
		int size = sharedPreferences.getInt("size", 0);

		for (int j = 0; j < size; j++) {
			myAList.add(sharedPreferences.getInt("val" + j, 0));
		}
		return myAList;
	}

	/**
	 * Example: [5, 7] writes val0=5, val1=7 and size=2 in one commit. Saving a shorter list later
	 * leaves the older higher keys in place, but the reader stops at size.
	 */
	public void setTimeDelay(ArrayList<Integer> timeD) {

		SharedPreferences.Editor prefEditor = sharedPreferences.edit();
		for (int i = 0; i < timeD.size(); i++) {

			prefEditor.putInt("val" + i, timeD.get(i));
		}

		prefEditor.putInt("size", timeD.size());
		prefEditor.commit();
	}

	public ArrayList<Integer> getTransEffect() {
		ArrayList<Integer> myAList = new ArrayList<Integer>();
		int size = sharedPreferences.getInt("effectsize", 0);

		for (int j = 0; j < size; j++) {
			myAList.add(sharedPreferences.getInt("effect" + j, 0));
		}
		return myAList;
	}

	/**
	 * Uses the same numbered layout as setTimeDelay but under the effect prefix and the effectsize
	 * key, so the two lists never share keys.
	 */
	public void setTransEffect(ArrayList<Integer> timeD) {

		SharedPreferences.Editor prefEditor = sharedPreferences.edit();
		for (int i = 0; i < timeD.size(); i++) {

			prefEditor.putInt("effect" + i, timeD.get(i));
		}

		prefEditor.putInt("effectsize", timeD.size());
		prefEditor.commit();
	}

	void setRateAppCount(int count) {

		SharedPreferences.Editor prefEditor = sharedPreferences.edit();
		prefEditor.putInt(RATE_THIS_APP_COUNT, count);
		prefEditor.commit();
	}

	/**
	 * Returns 0 until the first write, which MainMenuActivity treats as a first launch.
	 */
	int getRateThisAppCount() {
		return sharedPreferences.getInt(RATE_THIS_APP_COUNT, 0);
	}

}

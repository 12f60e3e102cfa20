/*
 * Writes settings through Preferences over the application and reads them back.
 */
package com.gallanex.sounds.relax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: the settings store. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	final Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());

	@Test
	public void shorterListAfterLongerReadsBackShorter() {
		// A three-item list then a one-item list must read back as just [4]: the shorter write may
		// leave nothing of the longer behind.
		preferences.setTimeDelay(new ArrayList<Integer>(Arrays.asList(5, 7, 9)));
		preferences.setTimeDelay(new ArrayList<Integer>(Arrays.asList(4)));
		assertEquals(Arrays.asList(4), preferences.getTimeDelay());

		preferences.setTransEffect(new ArrayList<Integer>(Arrays.asList(1, 2)));
		// An empty list reads back empty, and writing one list leaves the other untouched.
		preferences.setTransEffect(new ArrayList<Integer>());
		assertEquals(Arrays.asList(), preferences.getTransEffect());
		assertEquals(Arrays.asList(4), preferences.getTimeDelay());
	}

	@Test
	public void appCountRisesByOneAndAdsDefaultOn() {
		// setAppCount takes no value and adds one per call, so from a fresh store two calls give
		// 2.
		preferences.setAppCount();
		preferences.setAppCount();
		assertEquals(2, preferences.getAppCount());

		// Ads are on until switched off.
		assertTrue(preferences.getAdEnable());
		preferences.setAdEnable(false);
		assertFalse(preferences.getAdEnable());
	}
}

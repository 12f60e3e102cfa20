/*
 * Checks that the voice preset table has 15 entries and the promoted-app table 2, and that every
 * entry's drawable id loads under Robolectric; each entry's name is the failure message.
 */
package com.gallanex.sounds.relax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 14: the preset and promoted-app tables, each entry with a drawable that loads. */
@RunWith(RobolectricTestRunner.class)
public class DataTablesTest {

	@Test
	public void everyEntryHasItsDrawable() {
		assertEquals(15, ChangeSoundData.msounds.length);
		for (ChangeSound sound : ChangeSoundData.msounds)
			assertNotNull(sound.mName, RuntimeEnvironment.getApplication().getDrawable(sound.mIcon));
		assertEquals(2, MoreappData.mores.length);
		for (More more : MoreappData.mores)
			assertNotNull(more.mName, RuntimeEnvironment.getApplication().getDrawable(more.mImgResId));
	}
}

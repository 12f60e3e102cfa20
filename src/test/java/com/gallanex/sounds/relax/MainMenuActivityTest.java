/*
 * Launches MainMenuActivity under Robolectric and checks what it starts, which dialogs it shows
 * and whether it finishes, with a launch counter and a rated flag read and preset through
 * Preferences. Each launch raises the counter by one; the first test expects a store starting at
 * 0, and the others preset it to steer the launch: 1 to skip the Help screen a first start opens,
 * or one below a multiple of three to get the rating prompt on Back. Dialog clicks are followed by
 * idling the main looper so work they post has run before the asserts.
 */
package com.gallanex.sounds.relax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1 to 4: start, help, rate prompt and enter, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	/**
	 * Sends only the key-down of Back; the asserts after each call show the screens react to it
	 * without a key-up.
	 */
	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Pops the next started intent; if none was started, the call on null fails the test with an
	 * exception.
	 */
	private static String startedClass(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * A fresh Preferences over the application, so it reads what the activity just saved.
	 */
	private static Preferences preferences() {
		return new Preferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void firstStartOpensHelpAndEveryStartCounts() {
		MainMenuActivity first = Robolectric.setupActivity(MainMenuActivity.class);
		assertEquals(HelpActivity.class.getName(), startedClass(first));
		assertEquals(1, preferences().getRateThisAppCount());

		MainMenuActivity second = Robolectric.setupActivity(MainMenuActivity.class);
		assertNull(shadowOf(second).getNextStartedActivity());
		assertEquals(2, preferences().getRateThisAppCount());
	}

	@Test
	public void helpOpensAndCloses() {
		preferences().setRateAppCount(1);
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		menu.findViewById(R.id.helpID).performClick();
		assertEquals(HelpActivity.class.getName(), startedClass(menu));

		HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
		assertTrue(help.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		help.findViewById(R.id.closeId).performClick();
		assertTrue(help.isFinishing());

		HelpActivity helpBack = Robolectric.setupActivity(HelpActivity.class);
		pressBack(helpBack);
		assertTrue(helpBack.isFinishing());
	}

	@Test
	public void backAtMultipleOfThreeAsksForRatingAndNeedImprovementSendsMail() {
		// 2 becomes 3 on launch, a multiple of three, so Back raises the prompt instead of
		// closing.
		preferences().setRateAppCount(2);
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		pressBack(menu);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("How many stars for me?", shadowOf(dialog).getTitle().toString());
		assertFalse(menu.isFinishing());

		// The negative button marks the app rated and opens a mail chooser.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(preferences().getRateThisAppPref());
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback for Sound Booth:", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Insert your feedback", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void laterClosesTheMenuAndRatedBackJustCloses() {
		// 5 becomes 6 on launch; the positive button closes the menu without marking it rated.
		preferences().setRateAppCount(5);
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		pressBack(menu);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
		assertFalse(preferences().getRateThisAppPref());

		preferences().setRateThisAppPref(true);
		preferences().setRateAppCount(2);
		// Clears the last dialog, so the null below proves the rated launch, at 3, showed none.
		ShadowAlertDialog.reset();
		MainMenuActivity rated = Robolectric.setupActivity(MainMenuActivity.class);
		pressBack(rated);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(rated.isFinishing());
	}

	@Test
	public void enterOpensRecordingAndClosesTheMenu() {
		preferences().setRateAppCount(1);
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		menu.findViewById(R.id.enter).performClick();
		assertEquals(RecordingActivity.class.getName(), startedClass(menu));
		assertTrue(menu.isFinishing());
	}
}

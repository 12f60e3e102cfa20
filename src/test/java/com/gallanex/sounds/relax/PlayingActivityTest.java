/*
 * Runs PlayingActivity over a directory holding three empty .wav files and a text file, with the
 * shadow media player told every source lasts 1000 ms and prepares at once. Tests press its
 * buttons, idle the main looper, and check the activity's names, mp and animation fields, the
 * shown name, the play button's drawable, toasts and started intents. MediaStoreProvider is
 * registered as the media store for the ringtone test, so the activity's inserts land in its rows.
 */
package com.gallanex.sounds.relax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 7 to 12: the player over a directory of .wav files. */
@RunWith(RobolectricTestRunner.class)
public class PlayingActivityTest {

	/** The host's media store: keeps the inserted rows. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Each insert is appended and gets its 1-based position as its id, so the first accepted
		 * row is .../1.
		 */
		final List<ContentValues> rows = new ArrayList<ContentValues>();
		/**
		 * When set, insert returns null without storing, the refusal the ringtone test checks.
		 */
		boolean refuse;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			if (refuse)
				return null;
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public String getType(Uri uri) {
			return "audio/x-wav";
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	static final String PATH = PlayingActivity.PATH_TO_DIRECTORY;

	/**
	 * Deletes depth first, since a directory must be empty to delete; listFiles is null for a
	 * plain or missing file, so any path works.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	ActivityController<PlayingActivity> controller;
	PlayingActivity activity;
	TextView shown;

	@Before
	public void openOverThreeFiles() throws Exception {
		// Cleared first so files left by other tests, such as the recordings RecordingActivityTest
		// writes here, cannot change the count of three.
		delete(new File(PATH));
		new File(PATH).mkdirs();
		// The text file checks that only .wav names are listed; the files can be empty because
		// playback is shadowed.
		for (String name : new String[] { "one.wav", "two.wav", "three.wav", "notes.txt" })
			new FileOutputStream(PATH + name).close();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// Duration 1000 ms and preparation delay 0, for whatever source is set.
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		// The controller is kept so a test can recreate the activity.
		controller = Robolectric.buildActivity(PlayingActivity.class).setup();
		activity = controller.get();
		shown = activity.findViewById(R.id.audioTxt);
	}

	/**
	 * Idles the main looper so work posted by the click has run before the asserts.
	 */
	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int playBackground() {
		// The resource id the play button's background was inflated from, which tells play and
		// pause apart.
		return shadowOf(activity.findViewById(R.id.playID).getBackground()).getCreatedFromResId();
	}

	private DataSource source(String name) {
		// The data source the activity is expected to hand the player for a file in the directory.
		return DataSource.toDataSource(activity, Uri.parse(PATH + "/" + name));
	}

	@Test
	public void pickerListsTheWavFilesAndLoadsThePickedOne() {
		String[] names = activity.names;
		// Three, not four: the text file is left out. The first name is shown and loaded at start,
		// and the picker dialog is already up.
		assertEquals(3, names.length);
		assertEquals(names[0], shown.getText().toString());
		assertEquals(source(names[0]), shadowOf(activity.mp).getDataSource());

		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, picker.getListView().getAdapter().getCount());
		shadowOf(picker).clickOnItem(1);
		assertEquals(names[1], shown.getText().toString());
		assertEquals(source(names[1]), shadowOf(activity.mp).getDataSource());
	}

	@Test
	public void playTogglesThePlayerAndTheAnimationUntilTheSoundEnds() {
		// The first press plays and animates; the second releases the player to END and clears mp.
		click(R.id.playID);
		MediaPlayer player = activity.mp;
		assertTrue(player.isPlaying());
		assertTrue(activity.animation.isRunning());
		assertEquals(R.drawable.paused_unpressed, playBackground());

		click(R.id.playID);
		assertNull(activity.mp);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertFalse(activity.animation.isRunning());
		assertEquals(R.drawable.play_unpressed, playBackground());

		click(R.id.playID);
		// 1500 ms passes the 1000 ms length, so completion alone resets mp, the animation and the
		// drawable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(activity.mp);
		assertFalse(activity.animation.isRunning());
		assertEquals(R.drawable.play_unpressed, playBackground());

		// Makes setting names[1] throw, so play after next fails and shows the toast with
		// everything reset.
		ShadowMediaPlayer.addException(source(activity.names[1]), new IOException());
		click(R.id.nextID);
		click(R.id.playID);
		assertNull(activity.mp);
		assertFalse(activity.animation.isRunning());
		assertEquals(R.drawable.play_unpressed, playBackground());
		assertEquals("This sound cannot be played", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextAndPreviousWrapAroundAndStopPlayback() {
		String[] names = activity.names;
		click(R.id.playID);
		// From index 0, previous wraps to 2 and stops what was playing; next then wraps 2 back to
		// 0.
		click(R.id.preID);
		assertEquals(names[2], shown.getText().toString());
		assertNull(activity.mp);
		assertFalse(activity.animation.isRunning());
		assertEquals(R.drawable.play_unpressed, playBackground());
		click(R.id.nextID);
		assertEquals(names[0], shown.getText().toString());
		click(R.id.nextID);
		assertEquals(names[1], shown.getText().toString());
	}

	@Test
	public void ringtoneYesRegistersTheFileAndNoChangesNothing() {
		// Registered under the media store authority, so the activity's resolver calls reach it.
		MediaStoreProvider media = Robolectric.buildContentProvider(MediaStoreProvider.class)
				.create(MediaStore.AUTHORITY).get();

		click(R.id.ringtoneID);
		// No inserts nothing and leaves the ringtone unset.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(media.rows.isEmpty());
		assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

		// A known old value, so the refused attempt can be seen to leave it alone.
		Settings.System.putString(activity.getContentResolver(), Settings.System.RINGTONE, "old");
		media.refuse = true;
		click(R.id.ringtoneID);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("old",
				Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
		assertEquals("Ringtone could not be set", ShadowToast.getTextOfLatestToast());
		media.refuse = false;

		// The refused insert stored nothing, so this accepted one is row 0 with id 1, which the
		// expected ringtone URI uses.
		click(R.id.ringtoneID);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, media.rows.size());
		assertEquals(new File(PATH + shown.getText()).getAbsolutePath(),
				media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(media.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		Uri inserted = ContentUris.withAppendedId(
				MediaStore.Audio.Media.getContentUriForPath(PATH + shown.getText()), 1);
		assertEquals(inserted.toString(),
				Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));
		assertEquals("Ringtone has been set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheShownFile() {
		click(R.id.shareID);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.fromFile(new File(PATH + "/" + shown.getText())),
				share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void rotatingOrBackStopsThePlayer() {
		click(R.id.playID);
		MediaPlayer player = activity.mp;
		// Recreating destroys the old activity, which must have released its player.
		activity = controller.recreate().get();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

		click(R.id.playID);
		player = activity.mp;
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertNull(activity.mp);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void missingDirectoryToasts() {
		// Removes the directory the setup made, so this second launch finds none.
		delete(new File(PATH));
		Robolectric.setupActivity(PlayingActivity.class);
		assertEquals("You have no file to Play.Please record one and try again",
				ShadowToast.getTextOfLatestToast());
	}
}

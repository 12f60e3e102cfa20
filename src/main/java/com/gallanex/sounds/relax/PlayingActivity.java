/*
 * Playback screen for the .wav files in a fixed external-storage folder. onCreate lists the
 * folder, opens a picker dialog, preloads the first file and wires the play, next, previous,
 * ringtone and share controls. Every control acts on the file named in the audioname label. The mp
 * field holds at most one player: stopPlaying releases it and sets it to null, and the play
 * handler rebuilds it from the label. A track change therefore only updates the label and drops
 * the player. Whether the animation is running doubles as the play/pause state.
 */
package com.gallanex.sounds.relax;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FilenameFilter;

public class PlayingActivity extends Activity {

	Preferences preferences;

	TextView audioname, title;
	ImageView animView;
	AnimationDrawable animation;
	Typeface typeFace;
	AlertDialog pick_dialog;
	MediaPlayer mp;
	String names[];
	/**
	 * Position of the current file in names, moved by the picker, next and previous; it stays 0
	 * when the folder is empty.
	 */
	private int index = 0;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playing_screen);

		typeFace = Typeface.createFromAsset(getAssets(), "fonts/listview.ttf");
		animView = findViewById(R.id.animId);
		audioname = findViewById(R.id.audioTxt);
		title = findViewById(R.id.titles);
		audioname.setTypeface(typeFace);
		title.setTypeface(typeFace);
		preferences = new Preferences(this);
		// Bumps the launch counter that MainMenuActivity reads, so opening this screen also
		// advances the every-third-count rating prompt.
		preferences.setRateAppCount(preferences.getRateThisAppCount() + 1);
		AlertDialog.Builder builder_pick = new AlertDialog.Builder(this);
		builder_pick.setIcon(android.R.drawable.ic_menu_save);
		builder_pick.setTitle("Select a sound to play...");

		// File.list returns null when the folder is absent or unreadable; then only a toast
		// appears, and the picker below still shows with no items. An existing but empty folder
		// gives an empty array instead, which passes this check.
		if (getListOfFiles(PATH_TO_DIRECTORY) == null) {
			Toast.makeText(
					PlayingActivity.this,
					"You have no file to Play.Please record one and try again",
					Toast.LENGTH_LONG).show();
		} else
			builder_pick
					.setAdapter(
							new ArrayAdapter<String>(PlayingActivity.this,
									android.R.layout.select_dialog_item,
									getListOfFiles(PATH_TO_DIRECTORY)),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// pick_dialog is assigned further down, but a click can only
									// arrive after show(), by which point the field is set.
									String choosen_file = (String) pick_dialog
											.getListView().getItemAtPosition(
													which);
									audioname.setText(choosen_file);
									// Releases any current player before creating the next one, so
									// only one MediaPlayer is held.
									stopPlaying();
									mp = MediaPlayer.create(
											PlayingActivity.this, Uri
													.parse(PATH_TO_DIRECTORY
															+ "/"
															+ choosen_file));
									index = which;

								}
							});
		pick_dialog = builder_pick.create();
		pick_dialog.show();

		// Listed again separately from the picker's adapter; this array is the one that next,
		// previous and the other guards use.
		names = getListOfFiles(PATH_TO_DIRECTORY);

		// logic for first play default file that is already set with recorder.
		if (names != null && names.length > 0) {
			audioname.setText(names[0]);
			mp = MediaPlayer.create(this,
					Uri.parse(PATH_TO_DIRECTORY + "/" + names[0]));
		}

		animView.setBackgroundResource(R.drawable.animation_list);
		animation = (AnimationDrawable) animView.getBackground();

		// play start here
		findViewById(R.id.playID).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (names != null && names.length > 0) {

							// A running animation means a track is playing, so this branch starts
							// playback and the else branch stops it.
							if (!animation.isRunning()) {

								findViewById(R.id.playID)
										.setBackgroundResource(
												R.drawable.paused_unpressed);

								// The player is null after a stop, a completion or a track change;
								// rebuilding it from the label makes the shown file the one that
								// plays.
								if (mp == null)
									mp = MediaPlayer.create(
											PlayingActivity.this,
											Uri.parse(PATH_TO_DIRECTORY
													+ "/"
													+ audioname.getText()
															.toString()));
								// MediaPlayer.create returns null when the file cannot be opened,
								// so the button is reset and nothing starts.
								if (mp == null) {
									findViewById(R.id.playID).setBackgroundResource(
											R.drawable.play_unpressed);
									Toast.makeText(PlayingActivity.this,
											"This sound cannot be played",
											Toast.LENGTH_LONG).show();
									return;
								}
								mp.start();

								animView.post(new Starter());
								// When a track ends on its own, the button, the player and the
								// animation are all reset, so the next tap recreates the player
								// from the label.
								mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									public void onCompletion(MediaPlayer mp) {
										findViewById(R.id.playID)
												.setBackgroundResource(
														R.drawable.play_unpressed);
										stopPlaying();
										animation.stop();
									}
								});
							} else {
								findViewById(R.id.playID).setBackgroundResource(
										R.drawable.play_unpressed);
								stopPlaying();
								animation.stop();
							}
						}

					}
				});

		// next play logic start here
		findViewById(R.id.nextID).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (names != null && names.length > 0) {
							// Wraps around: with 3 names and index 2, the next tap moves to 0.
							if (index != names.length - 1)
								index++;
							else
								index = 0;

							audioname.setText(names[index]);
						}

						// Playback stops even when the list is empty; the newly shown file loads
						// only on the next play tap.
						findViewById(R.id.playID).setBackgroundResource(
								R.drawable.play_unpressed);
						stopPlaying();
						animation.stop();
					}
				});

		// previous play logic here
		findViewById(R.id.preID).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (names != null && names.length > 0) {
					// Wraps the other way: from index 0 with 3 names, it moves to 2.
					if (index != 0)
						index--;
					else
						index = names.length - 1;

					audioname.setText(names[index]);
				}
				findViewById(R.id.playID).setBackgroundResource(
						R.drawable.play_unpressed);
				stopPlaying();
				animation.stop();
			}
		});

		// function for ringtone here

		findViewById(R.id.ringtoneID).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (names != null && names.length > 0) {
							ringtoneDialogBox();
						}
					}
				});
		// function for sharing here

		findViewById(R.id.shareID).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (names != null && names.length > 0) {

							// Shares whichever file the label names, as a file Uri with an audio
							// MIME type, through a chooser.
							String choosen_file = audioname.getText()
									.toString();
							Intent share = new Intent(Intent.ACTION_SEND);
							File audiofile = new File(PATH_TO_DIRECTORY + "/"
									+ choosen_file);
							share.setType("audio/*");
							share.putExtra(Intent.EXTRA_STREAM,
									Uri.fromFile(audiofile));
							startActivity(Intent.createChooser(share,
									"Share via"));

						}

					}
				});

	}

	/**
	 * Resolved once at class load; the trailing slash lets ringtoneDialogBox append a file name
	 * directly.
	 */
	static final String PATH_TO_DIRECTORY = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/VoiceChanger/";

	/**
	 * Returns bare file names, not paths, that end in .wav in exactly that case. The result is
	 * null when the directory is absent or unreadable, and the order is whatever File.list gives.
	 */
	public static String[] getListOfFiles(String directory) {
		File f = new File(directory);
		return f.list(new FilenameFilter() {
			@Override
			public boolean accept(File fileDescriptor, String filename) {
				return (filename.endsWith(".wav"));
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// The player is released here and again in onDestroy; the null check in stopPlaying
			// makes the second call do nothing.
			finish();
			stopPlaying();
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Setting mp to null after release is what tells the play handler to build a fresh player;
	 * calling this with no player does nothing.
	 */
	private void stopPlaying() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	/**
	 * Registers the labelled file in the MediaStore as a ringtone, makes it the default ringtone
	 * and reports the outcome in a toast.
	 */
	public void ringtoneDialogBox() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder
				.setTitle("Do You want to set sound as a ringtone!!!");
		alertDialogBuilder
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								String choosen_file = audioname.getText()
										.toString();
								File file = new File(
										PATH_TO_DIRECTORY + choosen_file);
								ContentValues content = new ContentValues();
								content.put(MediaStore.MediaColumns.DATA,
										file.getAbsolutePath());
								content.put(MediaStore.MediaColumns.TITLE,
										"VOICECHANGER");
								content.put(MediaStore.MediaColumns.MIME_TYPE,
										"audio/*");
								content.put(MediaStore.MediaColumns.SIZE,
										file.length());
								content.put(MediaStore.Audio.Media.ARTIST,
										"Voice");
								content.put(MediaStore.Audio.Media.DURATION,
										23000);
								content.put(MediaStore.Audio.Media.IS_ALARM,
										false);
								content.put(MediaStore.Audio.Media.IS_MUSIC,
										false);
								content.put(
										MediaStore.Audio.Media.IS_NOTIFICATION,
										false);
								content.put(MediaStore.Audio.Media.IS_RINGTONE,
										true);
								// getContentUriForPath picks the internal or external audio table
								// according to where the path lies.
								Uri uri = MediaStore.Audio.Media
										.getContentUriForPath(file
												.getAbsolutePath());
								// Any earlier row for the same path is deleted first, so repeated
								// use replaces the entry instead of adding another.
								getContentResolver()
										.delete(uri,
												MediaStore.MediaColumns.DATA
														+ "=?",
												new String[] { file.getAbsolutePath() });
								Uri newUri = getContentResolver().insert(uri,
										content);
								// insert returns null when the provider rejects the row; the
								// default ringtone is then left unchanged.
								if (newUri == null) {
									Toast.makeText(PlayingActivity.this,
											"Ringtone could not be set",
											Toast.LENGTH_LONG).show();
									return;
								}
								RingtoneManager
										.setActualDefaultRingtoneUri(
												PlayingActivity.this,
												RingtoneManager.TYPE_RINGTONE,
												newUri);
								Toast.makeText(PlayingActivity.this,
										"Ringtone has been set",
										Toast.LENGTH_LONG).show();

							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		stopPlaying();
		super.onDestroy();
	}

	class Starter implements Runnable {
		@Override
		public void run() {
			animation.start();
		}
	}
}

/*
 * Entry menu that counts launches in Preferences, opens the help screen on the very first launch,
 * and moves on to RecordingActivity when the enter view is tapped. On back it either finishes or
 * shows a rating dialog. The dialog appears when the count is a multiple of three and no feedback
 * choice has been stored, and its buttons decide whether it can appear again.
 */
package com.gallanex.sounds.relax;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class MainMenuActivity extends Activity {

	private boolean adshow = true;

	Preferences preferences;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		preferences = new Preferences(this);
		// A stored count of 0 means no launch has been recorded yet. The increment below runs
		// after this check, so help opens only on that first launch. PlayingActivity bumps the
		// same counter.
		if (preferences.getRateThisAppCount() == 0) {
			helpDialog();
		}
		preferences.setRateAppCount(preferences.getRateThisAppCount() + 1);

		findViewById(R.id.helpID).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				helpDialog();
			}
		});
		findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainMenuActivity.this,
						RecordingActivity.class);
				startActivity(intent);
				// Finishing removes the menu from the back stack, so leaving the next screen does
				// not return here.
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			adshow = false;

			// Example: with the counter at 6 and no feedback choice stored, 6 % 3 is 0, so the
			// dialog shows instead of the activity finishing; at 7 the activity just finishes.
			if (preferences.getRateThisAppPref() == false
					&& preferences.getRateThisAppCount() % 3 == 0)
				rateDialogBox();
			else {
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	public void rateDialogBox() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("How many stars for me?");
		alertDialogBuilder
				.setMessage("Please Rate the app !!")
				.setCancelable(true)
				.setPositiveButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
					}
				})
				.setNegativeButton("Need Improvement",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								// Storing true stops the rating dialog from appearing on later
								// back presses; Later leaves the flag false so the dialog can
								// return.
								preferences.setRateThisAppPref(true);
								Intent emailIntent = new Intent(Intent.ACTION_SEND);
								emailIntent.setType("plain/text");
								emailIntent.putExtra(Intent.EXTRA_EMAIL,
										new String[] { "feedback@mail.example" });

								emailIntent
										.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Sound Booth:");
								emailIntent.putExtra(Intent.EXTRA_TEXT,
										"Insert your feedback");

								startActivity(Intent.createChooser(emailIntent,
										"Send mail..."));

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	void helpDialog() {
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
	}
	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}
}

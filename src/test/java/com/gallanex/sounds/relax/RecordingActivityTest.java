/*
 * Feeds a synthetic tone through the shadow AudioRecord into the activity's real recording thread,
 * stops it, taps presets and decodes the WAV each one writes. Length is checked against the sample
 * count and pitch against upward zero crossings, each within 5 percent. The output directory is
 * cleared before every test so only that test's files are found.
 */
package com.gallanex.sounds.relax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 and 6: record a sine tone from the microphone, then change its voice. */
@RunWith(RobolectricTestRunner.class)
public class RecordingActivityTest {

	static final int RATE = RecordingActivity.SAMPLE_RATE;

	final File directory = new File(PlayingActivity.PATH_TO_DIRECTORY);
	RecordingActivity activity;
	LinearLayout presets;

	@Before
	public void openScreen() {
		PlayingActivityTest.delete(directory);
		activity = Robolectric.setupActivity(RecordingActivity.class);
		presets = activity.findViewById(R.id.presetList);
	}

	/** Plays one second of a 440 Hz tone into the microphone, then silence. */
	private void recordTone() throws InterruptedException {
		// One second of samples, 2 bytes each, in native order to match how stopRecording pairs
		// bytes; amplitude 8000 fits a short.
		final ByteBuffer tone = ByteBuffer.allocate(RATE * 2).order(ByteOrder.nativeOrder());
		for (int i = 0; i < RATE; i++)
			tone.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
		// Switches the buffer from writing to reading from the start.
		tone.flip();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Called on the recording thread, so it shares a lock with the polling below; once
				// drained it returns 0, which the recording loop skips.
				synchronized (tone) {
					int n = Math.min(size, tone.remaining());
					tone.get(data, offset, n);
					return n;
				}
			}
		});
		Button record = activity.findViewById(R.id.recordID);
		record.performClick();
		assertEquals("Stop", record.getText().toString());
		// Waits, polling every 5 ms, until the whole tone has been read, so stopping loses none of
		// it.
		while (true) {
			synchronized (tone) {
				if (!tone.hasRemaining())
					break;
			}
			Thread.sleep(5);
		}
		record.performClick();
		assertEquals("Record", record.getText().toString());
	}

	/** Chooses the preset named name and returns the samples of the .wav that it wrote. */
	private short[] choose(String name) throws Exception {
		for (int i = 0; i < presets.getChildCount(); i++)
			if (((TextView) presets.getChildAt(i)).getText().toString().equals(name))
				presets.getChildAt(i).performClick();
		assertEquals(PlayingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Picks the file whose name starts with the preset name, as changeVoice names it.
		File wav = null;
		for (File f : directory.listFiles())
			if (f.getName().startsWith(name))
				wav = f;
		ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(bytes.array(), 0, 4));
		// Bytes 24, 40 and 44 are the sample rate, the data size and the first sample of the
		// standard 44-byte header.
		assertEquals(RATE, bytes.getInt(24));
		short[] samples = new short[bytes.getInt(40) / 2];
		((ByteBuffer) bytes.position(44)).asShortBuffer().get(samples);
		return samples;
	}

	/** Counts upward zero crossings over the middle half of the samples. */
	private static double frequency(short[] samples) {
		int crossings = 0;
		// Only the middle half is counted, away from both ends; 44100 samples give 22050 counted,
		// 0.5 s, so 220 crossings read as 440 Hz.
		for (int i = samples.length / 4; i < samples.length * 3 / 4; i++)
			if (samples[i - 1] < 0 && samples[i] >= 0)
				crossings++;
		return crossings / (samples.length / 2.0 / RATE);
	}

	@Test
	public void showsEveryPresetWithItsIconAndName() {
		assertEquals(ChangeSoundData.msounds.length, presets.getChildCount());
		for (int i = 0; i < presets.getChildCount(); i++) {
			TextView item = (TextView) presets.getChildAt(i);
			assertEquals(ChangeSoundData.msounds[i].mName, item.getText().toString());
			assertEquals(ChangeSoundData.msounds[i].mIcon,
					shadowOf(item.getCompoundDrawables()[0]).getCreatedFromResId());
		}
	}

	@Test
	public void chipmunkDoublesThePitchAndLazyQuadruplesTheLength() throws Exception {
		recordTone();

		// By changeVoice's formula, the same length at twice the pitch needs pitch × rate near 2
		// and speed × rate near 1.
		short[] chipmunk = choose("Chipmunk");
		assertEquals(RATE, chipmunk.length, RATE * 0.05);
		assertEquals(880, frequency(chipmunk), 880 * 0.05);

		// Four times the length at the same pitch needs pitch × rate near 1 and speed × rate near
		// 1/4.
		short[] lazy = choose("Lazy");
		assertEquals(4 * RATE, lazy.length, RATE * 0.05);
		assertEquals(440, frequency(lazy), 440 * 0.05);
	}

	@Test
	public void presetWithNothingRecordedOnlyToasts() {
		// The check for samples comes before mkdirs, so no directory appears.
		presets.getChildAt(2).performClick();
		assertEquals("Please record your voice first", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(false, directory.exists());
	}
}

/*
 * Captures microphone audio on a background thread while the record button is toggled on, and
 * turns it into an array of 16-bit samples when it is toggled off. Each preset row built from
 * ChangeSoundData runs changeVoice, which time-stretches and then resamples that array, writes it
 * as a WAV file and opens the player. The samples field is the only link between recording and
 * changing a voice, so a preset tapped before any finished recording only shows a toast.
 */
package com.gallanex.sounds.relax;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone as 16-bit mono PCM, then writes the last recording through a voice
 * preset of ChangeSoundData into PlayingActivity.PATH_TO_DIRECTORY and opens PlayingActivity.
 */
public class RecordingActivity extends Activity {

	static final int SAMPLE_RATE = 44100;

	AudioRecord recorder;
	Thread recordingThread;
	/**
	 * Written on the UI thread and read by the recording loop; volatile so the loop sees the
	 * change to false and ends.
	 */
	volatile boolean isRecording = false;
	/**
	 * Filled only by the recording thread, and read only after stopRecording has joined that
	 * thread.
	 */
	ByteArrayOutputStream recorded;
	/**
	 * Null until the first stop and replaced by each later stop, so presets act on the latest
	 * take.
	 */
	short[] samples;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recording_screen);

		final Button recordButton = findViewById(R.id.recordID);
		recordButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isRecording) {
					startRecording();
					recordButton.setText("Stop");
				} else {
					stopRecording();
					recordButton.setText("Record");
				}
			}
		});

		LinearLayout presetList = findViewById(R.id.presetList);
		// One tappable row per preset, in table order; the final loop variable is what each
		// listener captures.
		for (final ChangeSound sound : ChangeSoundData.msounds) {
			TextView item = new TextView(this);
			item.setText(sound.mName);
			item.setCompoundDrawablesWithIntrinsicBounds(sound.mIcon, 0, 0, 0);
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeVoice(sound);
				}
			});
			presetList.addView(item);
		}
	}

	void startRecording() {
		// The smallest buffer the device accepts for this format is also the chunk size of each
		// read.
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
				bufferSize);
		recorded = new ByteArrayOutputStream();
		final byte[] buffer = new byte[bufferSize];
		// Set before the thread starts, or its loop could see false and exit at once.
		isRecording = true;
		recorder.startRecording();
		recordingThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (isRecording) {
					int read = recorder.read(buffer, 0, buffer.length);
					// A read of zero or a negative error code is skipped rather than written.
					if (read > 0)
						recorded.write(buffer, 0, read);
				}
			}
		});
		recordingThread.start();
	}

	void stopRecording() {
		// Clearing the flag ends the loop after its current read; join then waits for it, so
		// nothing is written into recorded after toByteArray, and the recorder is not stopped or
		// released during a read.
		isRecording = false;
		try {
			recordingThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		recorder.stop();
		recorder.release();
		byte[] bytes = recorded.toByteArray();
		// Each two bytes become one sample in native byte order; an odd trailing byte is dropped
		// by the division.
		samples = new short[bytes.length / 2];
		ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder()).asShortBuffer()
				.get(samples);
	}

	/**
	 * Pitch moves the pitch only, speed the length only, rate both: the result's pitch is pitch x
	 * rate times the recording's and its length 1 / (speed x rate) times.
	 */
	void changeVoice(ChangeSound sound) {
		if (samples == null || samples.length == 0) {
			Toast.makeText(RecordingActivity.this,
					"Please record your voice first", Toast.LENGTH_LONG).show();
			return;
		}
		double pitch = Double.parseDouble(sound.mPitch);
		double speed = Double.parseDouble(sound.mSpeed);
		double rate = Double.parseDouble(sound.mRate);
		// Example: pitch 2, speed 1, rate 1 stretches a 44100-sample take to 88200 samples at the
		// same pitch, then resampling by 2 brings it back to 44100 samples at twice the pitch; in
		// general length L becomes L × pitch / speed / (pitch × rate) = L / (speed × rate).
		short[] changed = resample(stretch(samples, pitch / speed), pitch * rate);

		File directory = new File(PlayingActivity.PATH_TO_DIRECTORY);
		// Its result is not checked; a failure surfaces as an IOException from writeWav and the
		// toast below.
		directory.mkdirs();
		File file = new File(directory, sound.mName + "_"
				+ System.currentTimeMillis() + ".wav");
		try {
			writeWav(file, changed);
		} catch (IOException e) {
			Toast.makeText(RecordingActivity.this, "Could not save the sound",
					Toast.LENGTH_LONG).show();
			return;
		}
		startActivity(new Intent(RecordingActivity.this, PlayingActivity.class));
	}

	/**
	 * Makes the sound factor times longer at the same pitch (WSOLA): Hann-windowed frames are
	 * overlap-added half a frame apart, each taken near its place in the input where it best
	 * continues the frame before it.
	 */
	static short[] stretch(short[] in, double factor) {
		// Returns the input array itself, not a copy.
		if (factor == 1)
			return in;
		// Frames of 1024 samples, a hop of 512 (half-frame overlap), and each frame may shift up
		// to 256 samples either way from its nominal start.
		int frame = 1024, hop = frame / 2, tolerance = hop / 2;
		int length = (int) (in.length * factor);
		// One extra frame of room, since the last frame can start just before length and spill
		// past it.
		double[] out = new double[length + frame];
		int previous = 0;
		for (int k = 0; k * hop < length; k++) {
			// Nominal start k × hop / factor, clamped so a full frame fits; for factor 2 and k = 3
			// it is 1536 / 2 = 768. Input shorter than a frame clamps to 0.
			int best = Math.min((int) (k * hop / factor), Math.max(in.length - frame, 0));
			// The search needs the previous frame wholly inside the input; otherwise the nominal
			// start is used as is.
			if (k > 0 && previous + frame <= in.length) {
				double bestScore = -Double.MAX_VALUE;
				int target = best;
				for (int candidate = Math.max(target - tolerance, 0); candidate <= target
						+ tolerance && candidate + frame <= in.length; candidate++) {
					double score = 0;
					// Correlates a candidate's first hop samples with those that followed the
					// previous frame's second half, where that frame would naturally go on.
					for (int i = 0; i < hop; i++)
						score += in[candidate + i] * in[previous + hop + i];
					if (score > bestScore) {
						bestScore = score;
						best = candidate;
					}
				}
			}
			// Hann weights half a frame apart sum to 1 wherever two full frames overlap, so the
			// level is kept.
			for (int i = 0; i < frame && best + i < in.length; i++)
				out[k * hop + i] += (0.5 - 0.5 * Math.cos(2 * Math.PI * i / frame))
						* in[best + i];
			previous = best;
		}
		short[] result = new short[length];
		// Rounded and clamped to the short range before the narrowing cast, so overlapping peaks
		// saturate instead of wrapping.
		for (int i = 0; i < length; i++)
			result[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(out[i])));
		return result;
	}

	/**
	 * Plays the sound factor times faster, as a faster tape does: pitch up and length down by
	 * factor, by linear interpolation.
	 */
	static short[] resample(short[] in, double factor) {
		// The count keeps the last position, (out.length − 1) × factor, within the last input
		// index; 5 inputs at factor 2 give (4 / 2) + 1 = 3 outputs at positions 0, 2 and 4.
		short[] out = new short[(int) ((in.length - 1) / factor) + 1];
		for (int i = 0; i < out.length; i++) {
			double position = i * factor;
			int j = (int) position;
			int next = Math.min(j + 1, in.length - 1);
			// Linear mix of the two neighbouring samples by the fractional part of the position;
			// next is clamped for a position on the last index.
			out[i] = (short) Math.round(in[j] + (in[next] - in[j]) * (position - j));
		}
		return out;
	}

	/** A RIFF header for 16-bit mono PCM at SAMPLE_RATE, then the samples. */
	static void writeWav(File file, short[] pcm) throws IOException {
		// 44 header bytes then 2 bytes per sample, all little-endian as WAV requires.
		ByteBuffer wav = ByteBuffer.allocate(44 + pcm.length * 2).order(
				ByteOrder.LITTLE_ENDIAN);
		// The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
		wav.put("RIFF".getBytes()).putInt(36 + pcm.length * 2).put("WAVE".getBytes());
		// fmt chunk: 16 bytes long, format 1 (PCM), 1 channel, the sample rate, byte rate = rate ×
		// 2 bytes per frame, block align 2 and 16 bits per sample.
		wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2)
				.putShort((short) 16);
		wav.put("data".getBytes()).putInt(pcm.length * 2);
		// The short view starts at the current position, byte 44, and takes on the buffer's
		// little-endian order.
		wav.asShortBuffer().put(pcm);
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(wav.array());
		} finally {
			out.close();
		}
	}
}

/*
 * Mutable record for one voice preset: a display name, an icon resource, and pitch, speed and rate
 * kept as text, plus an int flag. A nested fluent Builder writes straight into a single instance
 * of it.
 */
package com.gallanex.sounds.relax;

public class ChangeSound {
	public String mName;
	public int mIcon;
	public String mPitch;
	public String mSpeed;
	public String mRate;
	public int mpFlag;

	private ChangeSound() {
	}

	public static class Builder {
		ChangeSound mSound;

		public Builder() {
			mSound = new ChangeSound();
		}

		/**
		 * Returns the same object the setters filled, not a copy, so any setter called on this
		 * Builder afterwards still changes the returned preset.
		 */
		public ChangeSound create() {
			return mSound;

		}

		public Builder setSoundName(String name) {
			mSound.mName = name;
			return this;
		}

		public Builder setSoundName(int icon) {
			mSound.mIcon = icon;
			return this;
		}

		public Builder setPitch(String pitchID) {
			mSound.mPitch = pitchID;
			return this;
		}

		public Builder setSpeed(String speedID) {
			mSound.mSpeed = speedID;
			return this;
		}

		public Builder setRate(String rateID) {
			mSound.mRate = rateID;
			return this;
		}
		public Builder setmpFlag(int flagID) {
			mSound.mpFlag = flagID;
			return this;
		}

		public Builder setIcon(int imageID) {
			mSound.mIcon = imageID;
			return this;
		}
	}
}

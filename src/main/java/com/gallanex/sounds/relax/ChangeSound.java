package com.gallanex.sounds.relax;

/**
 * Plain holder for one voice preset; the Builder fills it field by field.
 */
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
		ChangeSound mWp;

		public Builder() {
			mWp = new ChangeSound();
		}

		/**
		 * Returns the same instance every call, so setters used after create() still change that
		 * object.
		 */
		public ChangeSound create() {
			return mWp;

		}

		public Builder setSoundName(String wName) {
			mWp.mName = wName;
			return this;
		}

		/**
		 * This overload writes mIcon, exactly like setIcon.
		 */
		public Builder setSoundName(int wIcon) {
			mWp.mIcon = wIcon;
			return this;
		}

		public Builder setPitch(String pitchID) {
			mWp.mPitch = pitchID;
			return this;
		}

		public Builder setSpeed(String speedID) {
			mWp.mSpeed = speedID;
			return this;
		}

		public Builder setRate(String rateID) {
			mWp.mRate = rateID;
			return this;
		}
		public Builder setmpFlag(int flagID) {
			mWp.mpFlag = flagID;
			return this;
		}

		public Builder setIcon(int imageID) {
			mWp.mIcon = imageID;
			return this;
		}
	}
}

package com.gallanex.sounds.relax;

import java.util.Random;

/**
 * Holder for one promoted app entry, filled through the Builder.
 */
public class More {
	public String mName;
	public int mImgResId;
	public String mUri;
	public String mDis;
	public int mIconResId;
	public int mBgColor;
	public static int NO_SOUND = -1;
	private Random mRand = new Random();

	private More() {
	}

	public static class Builder {
		More mWp;

		public Builder() {
			mWp = new More();
		}

		/**
		 * Returns the same instance every call; setters used afterwards keep mutating it.
		 */
		public More create() {
			return mWp;

		}

		public Builder setWeaponName(String wName) {
			mWp.mName = wName;
			return this;
		}

		/**
		 * The value stored here is an application package name, not a full URI.
		 */
		public Builder setUri(String wUri) {
			mWp.mUri = wUri;
			return this;
		}

		public Builder setDis(String wDis) {
			mWp.mDis = wDis;
			return this;
		}

		public Builder setImgRes(int imgResId) {
			mWp.mImgResId = imgResId;
			return this;
		}

		public Builder setIconResId(int resId) {
			mWp.mIconResId = resId;
			return this;
		}

		public Builder setBackgroundColor(int color) {
			mWp.mBgColor = color;
			return this;
		}
	}
}

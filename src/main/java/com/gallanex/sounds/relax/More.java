/*
 * Mutable record describing another app to promote: a name, image and icon resources, a target
 * string, a description and a background colour. A nested fluent Builder writes straight into one
 * instance of it.
 */
package com.gallanex.sounds.relax;

import java.util.Random;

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
		More mMore;

		public Builder() {
			mMore = new More();
		}

		/**
		 * Hands back the instance the setters wrote into, not a copy.
		 */
		public More create() {
			return mMore;

		}

		public Builder setAppName(String name) {
			mMore.mName = name;
			return this;
		}

		public Builder setUri(String uri) {
			mMore.mUri = uri;
			return this;
		}

		public Builder setDis(String dis) {
			mMore.mDis = dis;
			return this;
		}

		public Builder setImgRes(int imgResId) {
			mMore.mImgResId = imgResId;
			return this;
		}

		public Builder setIconResId(int resId) {
			mMore.mIconResId = resId;
			return this;
		}

		public Builder setBackgroundColor(int color) {
			mMore.mBgColor = color;
			return this;
		}
	}
}

/*
 * Static list of two promotion entries built at class load. Each sets a name, an image, a
 * description and a package-name string as its uri, leaving icon and colour at 0.
 */
package com.gallanex.sounds.relax;

public class MoreappData {

	public static More[] mores = { new More.Builder().setAppName("weapon Simulator")
			.setImgRes(R.drawable.weaponsimulator)
			.setDis("Realistic weapon simulator collection, including lightsaber、bomb、guns and sword,  Now link and download it?")
			.setUri("com.weapon.ultimate2015.free").create(),
			new More.Builder().setAppName("Gun Shooting Broken Screen")
					.setImgRes(R.drawable.brokenscreen2)
					.setDis("Funny gun shooting broken screen prank app,  Now link and download it? ")
					.setUri("com.brokenscreen.gun.shooting.relax").create() };
}

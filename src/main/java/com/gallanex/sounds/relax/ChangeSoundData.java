/*
 * Holds the fixed table of voice presets as one shared static array, built at class load from
 * ChangeSound builders. Each of the 15 entries sets every field, all of them with mpFlag 0, and
 * pitch, speed and rate are kept as decimal strings.
 */
package com.gallanex.sounds.relax;

public class ChangeSoundData {

	/**
	 * Index 0 is the neutral preset, with 1.0 for all three values; the others differ from it in
	 * one or more of pitch, speed or rate. For example, Lazy keeps pitch and rate at 1.0 and only
	 * drops speed to 0.25, while Pig sets pitch and rate to 0.5. The array and its entries are
	 * public and mutable, so a change made anywhere is seen by every reader. The icons are
	 * resource IDs from the generated R class.
	 */
	public static ChangeSound[] msounds = { new ChangeSound.Builder()
			.setSoundName("Your Sound").setIcon(R.drawable.icon_yours)
			.setPitch("1.0").setSpeed("1.0").setRate("1.0").setmpFlag(0)
			.create(), new ChangeSound.Builder().setSoundName("Dragon")
			.setIcon(R.drawable.icon_dragon).setPitch("0.85").setSpeed("0.8")
			.setRate("0.5").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Chipmunk")
					.setIcon(R.drawable.icon_chipmunk).setPitch("2")
					.setSpeed("1.0").setRate("1.0").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Robot")
					.setIcon(R.drawable.icon_robot).setPitch("1.4")
					.setSpeed("0.8").setRate("0.51").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Lazy")
					.setIcon(R.drawable.icon_lazy).setPitch("1.0")
					.setSpeed("0.25").setRate("1.0").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Faster")
					.setIcon(R.drawable.icon_faster).setPitch("1.0")
					.setSpeed("2.0").setRate("1.0").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Cat")
					.setIcon(R.drawable.icon_cat).setPitch("3.2")
					.setSpeed("2.0").setRate("1.0").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Child")
					.setIcon(R.drawable.icon_child).setPitch("1.5")
					.setSpeed("0.8").setRate("1.0").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Alien")
					.setIcon(R.drawable.icon_alien).setPitch("0.83")
					.setSpeed("0.8").setRate("0.65").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Slow")
					.setIcon(R.drawable.icon_slow).setPitch("1.0")
					.setSpeed("0.4").setRate("1.0").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Deadly")
					.setIcon(R.drawable.icon_deadly).setPitch("1.0")
					.setSpeed("0.2").setRate("1.0").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Pig")
					.setIcon(R.drawable.icon_pig).setPitch("0.5")
					.setSpeed("1.0").setRate("0.5").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Cute")
					.setIcon(R.drawable.icon_cute).setPitch("1.5")
					.setSpeed("1.0").setRate("1.0").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Bird")
					.setIcon(R.drawable.icon_bird).setPitch("1.5")
					.setSpeed("1.0").setRate("2.0").setmpFlag(0).create(),
			new ChangeSound.Builder().setSoundName("Hell")
					.setIcon(R.drawable.icon_hell).setPitch("2.0")
					.setSpeed("0.45").setRate("1.0").setmpFlag(0).create()

	};
}

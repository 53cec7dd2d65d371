package com.brirabex.engine.dialogdraw;

/**
 * The cues: the one in use and which of the three are owned.
 */
public class ChooseCue {
	public static int useCue = 0;
	public static boolean[] getCue = new boolean[3];
}

package com.melrolix.blankboard.album;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths picked in the album popups, shared between them; a popup that is cancelled or confirmed
 * empties it.
 */
public class Bimp {
	public static List<String> drr = new ArrayList<String>();
}

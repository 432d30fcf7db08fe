/*
 * Fixed color ints parsed once when the class loads from hex strings. SubwayLineColorEnum pairs
 * them up as the background and text colors of each line's heading.
 */
package com.evtania.transitnow.activity.subwaystationinfo;

import android.graphics.Color;

public class Colors {

	public static final int PURPLE = Color.parseColor("#8B1962");
	public static final int BLACK = Color.parseColor("#000000");
	public static final int YELLOW = Color.parseColor("#FFCB0C");
	public static final int BLUE = Color.parseColor("#0A6797");
	public static final int GREEN = Color.parseColor("#14A751");
	public static final int WHITE = Color.parseColor("#FFFFFF");
	
	
}

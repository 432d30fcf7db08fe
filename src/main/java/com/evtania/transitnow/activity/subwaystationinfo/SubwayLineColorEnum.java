/*
 * Gives each subway line a background color and a text color, which SubwayLineScheduleLayout
 * applies to a schedule's title.
 */
package com.evtania.transitnow.activity.subwaystationinfo;

public enum SubwayLineColorEnum {

	YONGE_UNIVERSITY_SPADINA(Colors.YELLOW, Colors.BLACK),
	BLOOR_DANFORTH(Colors.GREEN, Colors.WHITE),
	SCARBOROUGH_RT(Colors.BLUE, Colors.WHITE),
	SHEPPHARD(Colors.PURPLE, Colors.WHITE);
	
	private final int textColor;
	private final int backGroundColor;
	
	/**
	 * The background comes first even though the fields are declared text-first, so (YELLOW,
	 * BLACK) means a yellow heading with black text.
	 */
	private SubwayLineColorEnum(int backGroundColor, int textColor){
		this.backGroundColor = backGroundColor;
		this.textColor = textColor;
	}

	public int getBackGroundColor() {
		return backGroundColor;
	}

	public int getTextColor() {
		return textColor;
	}
	
}

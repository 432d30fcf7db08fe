/*
 * Ties each subway line to a display name, a numeric line id and its heading colors. It can be
 * looked up by number or by free text, and toString returns the display name that the text lookup
 * matches against.
 */
package com.evtania.transitnow.activity.subwaystationinfo;

public enum SubwayLineLabel {
		
	YONGE_UNIVERSITY_SPADINA("Yonge-University", 1, SubwayLineColorEnum.YONGE_UNIVERSITY_SPADINA),
	BLOOR_DANFORTH("Bloor-Danforth", 2, SubwayLineColorEnum.BLOOR_DANFORTH),
	SCARBOROUGH_RT("Scarborough", 3, SubwayLineColorEnum.SCARBOROUGH_RT),
	SHEPPARD("Sheppard", 4, SubwayLineColorEnum.SHEPPHARD)
	;

	private final String name;
	private final int line;
	private final SubwayLineColorEnum color;

	private SubwayLineLabel(String name, int line, SubwayLineColorEnum color){
		this.name = name;
		this.line = line;
		this.color = color;
	}
	
	/**
	 * Scans the constants in declaration order for a matching line id. For example, 4 gives
	 * SHEPPARD, and an unknown number such as 5 gives null rather than throwing.
	 */
	public static SubwayLineLabel byLineNumber(int lineNumber) {
	
		for ( SubwayLineLabel slabel : SubwayLineLabel.values() ) {
			if (slabel.line == lineNumber) {
				return slabel;
			}
		}

		return null;
		
	}

	/**
	 * Matches case-insensitively on the display name from toString, not the constant name, and
	 * accepts any text that contains it. "SHEPPARD LINE" gives SHEPPARD; the first match in
	 * declaration order wins; no match throws; a null name fails on toLowerCase.
	 */
	public static SubwayLineLabel getEnum(String name) {

		for ( SubwayLineLabel slabel : SubwayLineLabel.values()) {
			if (name.toLowerCase().contains(slabel.toString().toLowerCase())) {
				return slabel;
			}
		}

		throw new IllegalArgumentException();
	}
	
	public boolean equalsName(String otherName) {
	    // (otherName == null) check is not needed because name.equals(null) returns false
	    return name.equals(otherName);
	}

	/**
	 * getEnum depends on this returning the display name.
	 */
	@Override
	public String toString() {
	   return name;
	}

	public SubwayLineColorEnum getColor() {
		return color;
	}

	public int getLineNumber() {
		return line;
	}

}

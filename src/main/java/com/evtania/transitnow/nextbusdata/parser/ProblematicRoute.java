/*
 * Holds the agency, route and stop tags named in a Nextbus error text, and can recover them from
 * that text. The package-private factory runs three regular-expression extractors over the same
 * message. It returns a route only when both the route and agency tags are found and are not
 * blank, while the stop tag may be null.
 */
package com.evtania.transitnow.nextbusdata.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ProblematicRoute {
	
	private String agencyTag;
	private String routeTag;
	private String stopTag;
	
	public ProblematicRoute(String agencyTag, String routeTag, String stopTag) {
		this.agencyTag = agencyTag;
		this.routeTag = routeTag;
		this.stopTag = stopTag;
	}

	private static String extractAgencyTagFromErrorMsg(final String errorMsg) {
		Pattern pattern = Pattern.compile("agency=[^\\s]+");
		Matcher matcher = pattern.matcher(errorMsg);
		// find takes the first match, which runs up to the next whitespace, so "agency=sf-muni
		// r=N" yields "sf-muni".
		if (matcher.find()) {
			return matcher.group(0).replace("agency=", "");
		}
		return null;
	}
	
	static ProblematicRoute extractProblematicRouteFromNextbusErrorText(final String nextbusErrorText) {
		// Null text returns null before any pattern runs, since Pattern.matcher rejects a null
		// input.
		if (nextbusErrorText == null) {
			return null;
		}
		String route = extractRouteTagFromErrorMsg(nextbusErrorText);
		String stop = extractStopTagFromErrorMsg(nextbusErrorText);
		String agency = extractAgencyTagFromErrorMsg(nextbusErrorText);
		
		if (StringUtils.isBlank(route) || StringUtils.isBlank(agency)) {
			return null;
		}
		
		return new ProblematicRoute(agency, route, stop);
	}
	
	private static String extractRouteTagFromErrorMsg(final String errorMsg) {
		// For example, "r=N s=5205" yields "N", because the match stops at the space.
		Pattern pattern = Pattern.compile("r=[^\\s]+");
		Matcher matcher = pattern.matcher(errorMsg);
		if (matcher.find()) {
			return matcher.group(0).replace("r=", "");
		}
		return null;
	}
	
	private static String extractStopTagFromErrorMsg(final String errorMsg) {
		Pattern pattern = Pattern.compile("s=[^\\s]+");
		Matcher matcher = pattern.matcher(errorMsg);
		if (matcher.find()) {
			return matcher.group(0).replace("s=", "");
		}
		return null;
	}

	public String getAgencyTag() {
		return agencyTag;
	}

	public String getRouteTag() {
		return routeTag;
	}

	public String getStopTag() {
		return stopTag;
	}

	public void setAgencyTag(String agencyTag) {
		this.agencyTag = agencyTag;
	}

	public void setRouteTag(String routeTag) {
		this.routeTag = routeTag;
	}

	public void setStopTag(String stopTag) {
		this.stopTag = stopTag;
	}
}

/*
 * Holds a fixed latitude and longitude pair and measures the great-circle distance between two
 * such pairs.
 */
package com.evtania.transitnow.location.approximator;

import com.evtania.transitnow.util.Logg;

/**
 * A point as latitude (x) and longitude (y) in degrees.
 */
public class GeoCoordinate
{
	/**
	 * Mean Earth radius, which makes distances come out in kilometres.
	 */
	private static final double EARTH_RADIUS_KM = 6371d;

	private final double x;
	private final double y;

	public GeoCoordinate(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	public double getLat()
	{
		return x;
	}

	public double getLon()
	{
		return y;
	}

	/**
	 * Great-circle (haversine) distance in km.
	 */
	public double distance(GeoCoordinate other)
	{
		double dLat = Math.toRadians(other.x - x);
		double dLon = Math.toRadians(other.y - y);
		double a = Math.pow(Math.sin(dLat / 2d), 2d)
				+ Math.cos(Math.toRadians(x)) * Math.cos(Math.toRadians(other.x)) * Math.pow(Math.sin(dLon / 2d), 2d);
		// min(1, …) keeps rounding from pushing asin past its domain, which would give NaN for
		// nearly opposite points. Example: (0,0) to (0,1) gives 2·6371·asin(sin 0.5°), about
		// 111.19 km.
		return 2d * EARTH_RADIUS_KM * Math.asin(Math.min(1d, Math.sqrt(a)));
	}

	public void printLatLon()
	{
		Logg.d("GeoCoordinate", x + "," + y);
	}
}

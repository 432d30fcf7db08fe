/*
 * Estimates how close a reference point comes to the segment between two GeoCoordinates, either by
 * sampling points along it or by planar vector geometry on the X/Y values. The sampling path runs
 * findClosestDistance, then getPointsInBetween, then the recursive halving in setMidPoints, and
 * keeps the smallest sample distance.
 */
package com.evtania.transitnow.location.approximator;

import java.util.ArrayList;

public class Approximator
{
	/**
	 * Threshold compared against GeoCoordinate.distance; any piece at or above it is halved again.
	 */
	private static final float intervalDistancekm = 4f;

	public static double findClosestDistance(GeoCoordinate startPoint,
			GeoCoordinate endPoint,
			GeoCoordinate referencePoint)
	{
		double smallestDistance = Double.MAX_VALUE;
		// The list always holds at least endPoint, so the loop runs at least once; the result is
		// only as fine as the sample spacing.
		ArrayList<GeoCoordinate> pointsInBetween = getPointsInBetween(startPoint, endPoint);
		
		for (GeoCoordinate c : pointsInBetween)
		{
			double distance = referencePoint.distance(c);
			if (distance < smallestDistance)
			{
				smallestDistance = distance;
			}
		}
		
		return smallestDistance;
	}

	public static double findClosestDistanceVectorMethod(GeoCoordinate A, GeoCoordinate B, GeoCoordinate C) 
	{
		// points on the perpendiculars to AB through A and through B
		GeoCoordinate perpendicularA = new GeoCoordinate(B.getY() - A.getY() + A.getX(),
				-B.getX() + A.getX() + A.getY());
		GeoCoordinate perpendicularB = new GeoCoordinate(B.getY() - A.getY() + B.getX(),
				-B.getX() + A.getX() + B.getY());

		// C lies outside the strip between the perpendiculars, so the nearest endpoint is closest
		if (sideBound(A, perpendicularA, C) == sideBound(B, perpendicularB, C))
		{
			double distA = A.distance(C);
			double distB = B.distance(C);
			if (distA > distB)
			{
				return distB;
			}
			return distA;
		}

		double lengthAB = Math.sqrt(Math.pow(B.getX() - A.getX(), 2d)
				+ Math.pow(B.getY() - A.getY(), 2d));
		if (lengthAB < 0d)
		{
			return 0d;
		}
		// The cross product's magnitude divided by the length of AB is the perpendicular distance
		// from C to the line through A and B.
		return Math.abs((B.getX() - A.getX()) * (A.getY() - C.getY())
				- (A.getX() - C.getX()) * (B.getY() - A.getY())) / lengthAB;
	}
	
	public static GeoCoordinate getMidPoint(GeoCoordinate startPoint,
			GeoCoordinate endPoint)
	{
		return new GeoCoordinate(
				(startPoint.getLat() + endPoint.getLat()) / 2d,
				(startPoint.getLon() + endPoint.getLon()) / 2d);
	}

	public static ArrayList<GeoCoordinate> getPointsInBetween(
			GeoCoordinate startPoint, GeoCoordinate endPoint)
	{
		ArrayList<GeoCoordinate> result = new ArrayList<>();

		setMidPoints(startPoint, endPoint, result);
		// setMidPoints adds only the start of each piece, so the segment's own end is appended
		// here.
		result.add(endPoint);

		return result;
	}

	public static void print(ArrayList<GeoCoordinate> areaList)
	{
		for (GeoCoordinate c : areaList)
		{
			c.printLatLon();
		}
	}

	public static void setMidPoints(GeoCoordinate startPoint,
			GeoCoordinate endPoint, ArrayList<GeoCoordinate> areaList)
	{
		// Example: if each halving halves the distance, 10 splits into 5 and then 2.5, adding four
		// piece starts in order from startPoint.
		if (startPoint.distance(endPoint) < intervalDistancekm)
		{
			areaList.add(startPoint);
		}
		else
		{
			GeoCoordinate midPoint = getMidPoint(startPoint, endPoint);
			setMidPoints(startPoint, midPoint, areaList);
			setMidPoints(midPoint, endPoint, areaList);
		}
	}
	
	public static boolean sideBound(GeoCoordinate a, GeoCoordinate b, GeoCoordinate c)
	{
		// Sign of the 2D cross product of (b-a) and (c-a): true when c lies strictly on one side
		// of the directed line a→b, false on the other side or on the line itself.
		return ((b.getX()-a.getX())*(c.getY()-a.getY())-(b.getY()-a.getY())*(c.getX()-a.getX()))>0;
	}
}

/*
 * Wraps RouteDTO so it can travel as a Parcelable, the same way DirectionDTO$$Parcelable does for
 * directions: writeToParcel hands the route to the static write, and CREATOR rebuilds it through
 * the static read. Each uses a fresh IdentityCollection per parcel. Directions and stops travel as
 * lists of tag strings, not nested objects, so a parcel holds one route record: nine strings
 * followed by two counted lists.
 */
package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RouteDTO$$Parcelable
    implements Parcelable, ParcelWrapper<RouteDTO>
{

    /**
     * The wrapped route, returned by getParcel.
     */
    private RouteDTO routeDTO$$0;
    public static final Parcelable.Creator<RouteDTO$$Parcelable> CREATOR = new Parcelable.Creator<RouteDTO$$Parcelable>()
    {


        public RouteDTO$$Parcelable createFromParcel(Parcel parcel)
        {
            // A new IdentityCollection per parcel, matching the fresh one writeToParcel creates.
            return new RouteDTO$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public RouteDTO$$Parcelable[] newArray(int size)
        {
            return new RouteDTO$$Parcelable[size] ;
        }

    }
    ;

    public RouteDTO$$Parcelable(RouteDTO routeDTO) {
        routeDTO$$0 = routeDTO;
    }

    public RouteDTO getParcel() {
        return routeDTO$$0;
    }

    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(routeDTO$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Written once as its identity id and fields, later only as the id. The field order must
     * match read exactly. A null list is written as -1, so read restores null, not an empty list.
     */
    public static void write(RouteDTO routeDTO, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for a route not yet in this collection.
        final int identity =  identityMap.getKey(routeDTO);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next id and records the route before its fields are written.
            final int newIdentity =  identityMap.put(routeDTO);
            parcel.writeInt(newIdentity);
            // Nine strings in the order title, shortTitle, tag, color, oppositeColor, latMax,
            // latMin, lonMax, lonMin; max comes before min, and read must keep that order or the
            // bounds swap.
            parcel.writeString(routeDTO.title);
            parcel.writeString(routeDTO.shortTitle);
            parcel.writeString(routeDTO.tag);
            parcel.writeString(routeDTO.color);
            parcel.writeString(routeDTO.oppositeColor);
            parcel.writeString(routeDTO.latMax);
            parcel.writeString(routeDTO.latMin);
            parcel.writeString(routeDTO.lonMax);
            parcel.writeString(routeDTO.lonMin);
            if (routeDTO.directions == null) {
                parcel.writeInt((-1));
            } else {
                // Example: directions ["d0", "d1"] are written as 2, "d0", "d1"; an empty list is
                // written as 0 alone.
                parcel.writeInt(routeDTO.directions.size());
                for (String value : routeDTO.directions) {
                    parcel.writeString(value);
                }
            }
            // stopTags follow directions, each list with its own count.
            if (routeDTO.stopTags == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(routeDTO.stopTags.size());
                for (String value : routeDTO.stopTags) {
                    parcel.writeString(value);
                }
            }
        }
    }

    public static RouteDTO read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is the identity id written by write.
        final int identity =  parcel.readInt();
        // An id already seen returns the route built for it.
        if (identityMap.containsKey(identity)) {
            // A reserved id whose route is not yet filled means a reference loop.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((RouteDTO)identityMap.get(identity));
        }
        // Reserving a key before reading the fields marks this route as in progress for that loop
        // check.
        final int reservedKey =  identityMap.reserve();
        final RouteDTO routeDTO = new RouteDTO();
        identityMap.put(reservedKey, routeDTO);
        routeDTO.title = parcel.readString();
        routeDTO.shortTitle = parcel.readString();
        routeDTO.tag = parcel.readString();
        routeDTO.color = parcel.readString();
        routeDTO.oppositeColor = parcel.readString();
        // Max is read before min, as written.
        routeDTO.latMax = parcel.readString();
        routeDTO.latMin = parcel.readString();
        routeDTO.lonMax = parcel.readString();
        routeDTO.lonMin = parcel.readString();
        final int directionsCount =  parcel.readInt();
        // Any negative count, not only -1, yields null.
        if (directionsCount < 0) {
            routeDTO.directions = null;
        } else {
            // The initial capacity is the count read from the stream.
            final ArrayList<String> directions = new ArrayList<String>(directionsCount);
            for (int index =  0;index <  directionsCount; index++) {
                directions.add(parcel.readString());
            }
            routeDTO.directions = directions;
        }
        // This count is read only after every direction string, so a wrong direction count shifts
        // all later values.
        final int stopTagsCount =  parcel.readInt();
        if (stopTagsCount < 0) {
            routeDTO.stopTags = null;
        } else {
            final ArrayList<String> stopTags = new ArrayList<String>(stopTagsCount);
            for (int index =  0;index <  stopTagsCount; index++) {
                stopTags.add(parcel.readString());
            }
            routeDTO.stopTags = stopTags;
        }
        // Filed under the id from the stream, so a later reference to that id resolves to this
        // route.
        identityMap.put(identity, routeDTO);
        return routeDTO;
    }

}

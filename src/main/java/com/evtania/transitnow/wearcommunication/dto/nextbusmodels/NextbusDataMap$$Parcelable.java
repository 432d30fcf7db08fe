/*
 * Writes a NextbusDataMap into an Android Parcel and reads it back for Parceler. Each of its three
 * tables is stored as a count followed by key-string and value pairs, and each DirectionDTO,
 * RouteDTO and StopDTO value is handed to that type's wrapper. A caller such as
 * StopListDTO$$Parcelable passes in a shared IdentityCollection. With it, one value object can sit
 * under several keys or in several containers and still be written in full only once. write emits
 * directions, then routes, then stops, and read must consume them in that same order.
 */
package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NextbusDataMap$$Parcelable
    implements Parcelable, ParcelWrapper<NextbusDataMap>
{

    private NextbusDataMap nextbusDataMap$$0;
    /**
     * Android uses this entry point when the map is parcelled on its own; it starts its own
     * identity table rather than sharing one with an enclosing object.
     */
    public static final Parcelable.Creator<NextbusDataMap$$Parcelable> CREATOR = new Parcelable.Creator<NextbusDataMap$$Parcelable>()
    {


        public NextbusDataMap$$Parcelable createFromParcel(Parcel parcel)
        {
            return new NextbusDataMap$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public NextbusDataMap$$Parcelable[] newArray(int size)
        {
            return new NextbusDataMap$$Parcelable[size] ;
        }

    }
    ;

    public NextbusDataMap$$Parcelable(NextbusDataMap nextbusDataMap) {
        nextbusDataMap$$0 = nextbusDataMap;
    }

    public NextbusDataMap getParcel() {
        return nextbusDataMap$$0;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(nextbusDataMap$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A map already in identityMap is written as its id alone. Otherwise its id is assigned before
     * the tables are written, so any later reference to this same map, even from inside them,
     * comes out as an id.
     */
    public static void write(NextbusDataMap nextbusDataMap, Parcel parcel, int flags, IdentityCollection identityMap) {
        final int identity =  identityMap.getKey(nextbusDataMap);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            final int newIdentity =  identityMap.put(nextbusDataMap);
            parcel.writeInt(newIdentity);
            final Map<String, DirectionDTO> directions =  nextbusDataMap.directionTagToDirectionDTO;
            // Writes the count then the entries, or -1 for a null table; an empty table writes 0
            // and no entries. Two directions write 2, key1, direction1, key2, direction2.
            if (directions != null) {
                parcel.writeInt(directions.size());
                for (Map.Entry<String, DirectionDTO> entry : directions.entrySet()) {
                    parcel.writeString(entry.getKey());
                    DirectionDTO$$Parcelable.write(entry.getValue(), parcel, flags, identityMap);
                }
            } else {
                parcel.writeInt((-1));
            }
            // Routes follow directions whatever order the fields are declared in, and read relies
            // on this order.
            final Map<String, RouteDTO> routes =  nextbusDataMap.routeTagToRouteDTO;
            if (routes != null) {
                parcel.writeInt(routes.size());
                for (Map.Entry<String, RouteDTO> entry : routes.entrySet()) {
                    parcel.writeString(entry.getKey());
                    RouteDTO$$Parcelable.write(entry.getValue(), parcel, flags, identityMap);
                }
            } else {
                parcel.writeInt((-1));
            }
            final Map<String, StopDTO> stops =  nextbusDataMap.stopKeyToStopDTO;
            if (stops != null) {
                parcel.writeInt(stops.size());
                for (Map.Entry<String, StopDTO> entry : stops.entrySet()) {
                    parcel.writeString(entry.getKey());
                    StopDTO$$Parcelable.write(entry.getValue(), parcel, flags, identityMap);
                }
            } else {
                parcel.writeInt((-1));
            }
        }
    }

    public static NextbusDataMap read(Parcel parcel, IdentityCollection identityMap) {
        final int identity =  parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((NextbusDataMap)identityMap.get(identity));
        }
        // Reserves a key and registers the new map before reading its tables, so a value that
        // refers back to this half-built map is caught by the isReserved check above.
        final int reservedKey =  identityMap.reserve();
        // The constructor's empty HashMaps are replaced below by the tables read from the parcel,
        // or by null where -1 was stored.
        final NextbusDataMap nextbusDataMap = new NextbusDataMap();
        identityMap.put(reservedKey, nextbusDataMap);
        final int directionCount =  parcel.readInt();
        if (directionCount < 0) {
            nextbusDataMap.directionTagToDirectionDTO = null;
        } else {
            // Rebuilds each table as a HashMap presized through MapsUtil for the stored count,
            // whatever Map type was written; entry order is not kept.
            final Map<String, DirectionDTO> directions = new HashMap<String, DirectionDTO>(MapsUtil.initialHashMapCapacity(directionCount));
            for (int index =  0;index <  directionCount; index++) {
                final String key =  parcel.readString();
                // Reads the key before its value, mirroring write.
                directions.put(key, DirectionDTO$$Parcelable.read(parcel, identityMap));
            }
            nextbusDataMap.directionTagToDirectionDTO = directions;
        }
        final int routeCount =  parcel.readInt();
        if (routeCount < 0) {
            nextbusDataMap.routeTagToRouteDTO = null;
        } else {
            final Map<String, RouteDTO> routes = new HashMap<String, RouteDTO>(MapsUtil.initialHashMapCapacity(routeCount));
            for (int index =  0;index <  routeCount; index++) {
                final String key =  parcel.readString();
                routes.put(key, RouteDTO$$Parcelable.read(parcel, identityMap));
            }
            nextbusDataMap.routeTagToRouteDTO = routes;
        }
        final int stopCount =  parcel.readInt();
        if (stopCount < 0) {
            nextbusDataMap.stopKeyToStopDTO = null;
        } else {
            final Map<String, StopDTO> stops = new HashMap<String, StopDTO>(MapsUtil.initialHashMapCapacity(stopCount));
            for (int index =  0;index <  stopCount; index++) {
                final String key =  parcel.readString();
                stops.put(key, StopDTO$$Parcelable.read(parcel, identityMap));
            }
            nextbusDataMap.stopKeyToStopDTO = stops;
        }
        // Files the finished map under its parcel id so later references resolve to it.
        identityMap.put(identity, nextbusDataMap);
        return nextbusDataMap;
    }

}

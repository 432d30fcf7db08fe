/*
 * Wraps DirectionDTO so it can travel as a Parcelable: writeToParcel hands the wrapped object to
 * the static write, and CREATOR calls the static read and wraps the result. Each writeToParcel and
 * createFromParcel starts its own IdentityCollection, so identity ids never carry over from one
 * parcel to another. Because read files every object it builds under the id from the stream, a
 * repeated id resolves to the same instance rather than a copy.
 */
package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DirectionDTO$$Parcelable
    implements Parcelable, ParcelWrapper<DirectionDTO>
{

    /**
     * The wrapped direction, returned by getParcel.
     */
    private DirectionDTO directionDTO$$0;
    public static final Parcelable.Creator<DirectionDTO$$Parcelable> CREATOR = new Parcelable.Creator<DirectionDTO$$Parcelable>()
    {


        public DirectionDTO$$Parcelable createFromParcel(Parcel parcel)
        {
            // A new IdentityCollection per parcel, matching the fresh one writeToParcel creates.
            return new DirectionDTO$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public DirectionDTO$$Parcelable[] newArray(int size)
        {
            return new DirectionDTO$$Parcelable[size] ;
        }

    }
    ;

    public DirectionDTO$$Parcelable(DirectionDTO directionDTO) {
        directionDTO$$0 = directionDTO;
    }

    public DirectionDTO getParcel() {
        return directionDTO$$0;
    }

    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(directionDTO$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Written once as its identity id and fields, later only as the id. The field order must
     * match read exactly. A null list is written as -1, so read restores null, not an empty list.
     */
    public static void write(DirectionDTO directionDTO, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet in this collection.
        final int identity =  identityMap.getKey(directionDTO);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next id and records the object before its fields are written.
            final int newIdentity =  identityMap.put(directionDTO);
            parcel.writeInt(newIdentity);
            // Five strings in the order name, useForUI, routeTag, title, tag; read takes them in
            // the same order.
            parcel.writeString(directionDTO.name);
            parcel.writeString(directionDTO.useForUI);
            parcel.writeString(directionDTO.routeTag);
            parcel.writeString(directionDTO.title);
            parcel.writeString(directionDTO.tag);
            if (directionDTO.stops == null) {
                parcel.writeInt((-1));
            } else {
                // Example: stops ["A", "B"] are written as 2, "A", "B"; an empty list is written
                // as 0 alone and read back as an empty list.
                parcel.writeInt(directionDTO.stops.size());
                for (String value : directionDTO.stops) {
                    parcel.writeString(value);
                }
            }
        }
    }

    public static DirectionDTO read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is the identity id written by write.
        final int identity =  parcel.readInt();
        // An id already seen returns the instance built for it.
        if (identityMap.containsKey(identity)) {
            // A reserved id whose object is not yet filled means it is still being read, which
            // would be a reference loop.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DirectionDTO)identityMap.get(identity));
        }
        // Reserving a key before reading the fields marks this object as in progress for that loop
        // check.
        final int reservedKey =  identityMap.reserve();
        final DirectionDTO directionDTO = new DirectionDTO();
        identityMap.put(reservedKey, directionDTO);
        directionDTO.name = parcel.readString();
        directionDTO.useForUI = parcel.readString();
        directionDTO.routeTag = parcel.readString();
        directionDTO.title = parcel.readString();
        directionDTO.tag = parcel.readString();
        final int stopsCount =  parcel.readInt();
        // Any negative count, not only -1, yields null.
        if (stopsCount < 0) {
            directionDTO.stops = null;
        } else {
            // The initial capacity is the count read from the stream.
            final ArrayList<String> stops = new ArrayList<String>(stopsCount);
            for (int index =  0;index <  stopsCount; index++) {
                stops.add(parcel.readString());
            }
            directionDTO.stops = stops;
        }
        // Filed under the id from the stream, so a later reference to that id resolves to this
        // object.
        identityMap.put(identity, directionDTO);
        return directionDTO;
    }

}

/*
 * Flattens a StopDTO into an Android Parcel and rebuilds it, so a stop can be passed wherever a
 * Parcelable is expected. writeToParcel and CREATOR each start a fresh IdentityCollection and pass
 * it to the static write and read. Because the collection is shared for the whole pass, an
 * instance met twice is written once and comes back as the same object. read must take values in
 * exactly the order write produced them.
 */
package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StopDTO$$Parcelable
    implements Parcelable, ParcelWrapper<StopDTO>
{

    /**
     * The wrapped stop, set by the constructor or rebuilt by CREATOR; getParcel returns this same
     * reference.
     */
    private StopDTO stopDTO$$0;
    /**
     * Android calls createFromParcel to rebuild the wrapper. Each call starts a new
     * IdentityCollection, so shared identities are resolved only within one parcel read.
     */
    public static final Parcelable.Creator<StopDTO$$Parcelable> CREATOR = new Parcelable.Creator<StopDTO$$Parcelable>()
    {


        public StopDTO$$Parcelable createFromParcel(Parcel parcel)
        {
            return new StopDTO$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public StopDTO$$Parcelable[] newArray(int size)
        {
            return new StopDTO$$Parcelable[size] ;
        }

    }
    ;

    public StopDTO$$Parcelable(StopDTO stopDTO) {
        stopDTO$$0 = stopDTO;
    }

    public StopDTO getParcel() {
        return stopDTO$$0;
    }

    /**
     * Only ints and strings are written and no file descriptors, so the content flags stay 0.
     */
    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(stopDTO$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Written once as its identity id and fields, later only as the id. The field order must
     * match read exactly. A null list is written as -1, so read restores null, not an empty list.
     */
    public static void write(StopDTO stopDTO, Parcel parcel, int flags, IdentityCollection identityMap) {
        final int identity =  identityMap.getKey(stopDTO);
        // getKey gives -1 for an instance not yet written in this pass. For example, the first
        // time a stop is seen it gets a new id and all its fields. A second reference to that stop
        // writes just the id.
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            final int newIdentity =  identityMap.put(stopDTO);
            parcel.writeInt(newIdentity);
            parcel.writeString(stopDTO.tag);
            parcel.writeString(stopDTO.title);
            parcel.writeString(stopDTO.shortTitle);
            parcel.writeString(stopDTO.stopId);
            parcel.writeString(stopDTO.routeTag);
            parcel.writeString(stopDTO.lat);
            parcel.writeString(stopDTO.lon);
            if (stopDTO.directionTags == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(stopDTO.directionTags.size());
                for (String value : stopDTO.directionTags) {
                    parcel.writeString(value);
                }
            }
        }
    }

    public static StopDTO read(Parcel parcel, IdentityCollection identityMap) {
        // The leading int is either an id already built in this read, which returns the cached
        // object, or a new id that is followed by the fields.
        final int identity =  parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved id means that instance is still being built further up the call stack.
            // Returning it would hand out a half-filled object, so reading stops with an
            // exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StopDTO)identityMap.get(identity));
        }
        // The slot is reserved and filled before the fields are read, so any nested reference to
        // this stop resolves to the same object.
        final int reservedKey =  identityMap.reserve();
        final StopDTO stopDTO = new StopDTO();
        identityMap.put(reservedKey, stopDTO);
        stopDTO.tag = parcel.readString();
        stopDTO.title = parcel.readString();
        stopDTO.shortTitle = parcel.readString();
        stopDTO.stopId = parcel.readString();
        stopDTO.routeTag = parcel.readString();
        stopDTO.lat = parcel.readString();
        stopDTO.lon = parcel.readString();
        // A negative count restores null. A count of 2, for example, reads two strings into an
        // ArrayList sized 2.
        final int directionTagsCount =  parcel.readInt();
        if (directionTagsCount < 0) {
            stopDTO.directionTags = null;
        } else {
            final ArrayList<String> directionTags = new ArrayList<String>(directionTagsCount);
            for (int index =  0;index <  directionTagsCount; index++) {
                directionTags.add(parcel.readString());
            }
            stopDTO.directionTags = directionTags;
        }
        // Files the finished stop under the id read from the parcel, so a later occurrence of that
        // id in the same read returns this object.
        identityMap.put(identity, stopDTO);
        return stopDTO;
    }

}

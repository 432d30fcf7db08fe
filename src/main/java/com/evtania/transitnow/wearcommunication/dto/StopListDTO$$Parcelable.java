/*
 * Turns a StopListDTO into Android Parcel data and back for the Parceler library, handing the
 * nested NextbusDataMap and each StopDTO to the static write and read of their own wrappers. Both
 * directions pass one IdentityCollection down through every nested call. An object met a second
 * time is therefore stored as just its integer id and comes back as the same instance. read must
 * consume fields in exactly the order write emits them.
 */
package com.evtania.transitnow.wearcommunication.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.NextbusDataMap$$Parcelable;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.StopDTO;
import com.evtania.transitnow.wearcommunication.dto.nextbusmodels.StopDTO$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class StopListDTO$$Parcelable
    implements Parcelable, ParcelWrapper<StopListDTO>
{

    private StopListDTO stopListDTO$$0;
    /**
     * Android looks up this static CREATOR to rebuild the wrapper; each createFromParcel starts a
     * fresh identity table, so ids only mean something within one parcel.
     */
    public static final Parcelable.Creator<StopListDTO$$Parcelable> CREATOR = new Parcelable.Creator<StopListDTO$$Parcelable>()
    {


        public StopListDTO$$Parcelable createFromParcel(Parcel parcel)
        {
            return new StopListDTO$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public StopListDTO$$Parcelable[] newArray(int size)
        {
            return new StopListDTO$$Parcelable[size] ;
        }

    }
    ;

    public StopListDTO$$Parcelable(StopListDTO stopListDTO) {
        stopListDTO$$0 = stopListDTO;
    }

    public StopListDTO getParcel() {
        return stopListDTO$$0;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(stopListDTO$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Layout: an identity int, then, on first sight only, the data map, agencyTag, the stop count
     * and each stop in turn; a repeated object writes the identity int alone.
     */
    public static void write(StopListDTO stopListDTO, Parcel parcel, int flags, IdentityCollection identityMap) {
        final int identity =  identityMap.getKey(stopListDTO);
        if (identity != (-1)) {
            parcel.writeInt(identity);
        } else {
            final int newIdentity =  identityMap.put(stopListDTO);
            parcel.writeInt(newIdentity);
            // The map goes first, so StopDTO instances it holds are written in full there, and the
            // same instances met again in stops below are written as ids only.
            NextbusDataMap$$Parcelable.write(stopListDTO.nextbusDataMap, parcel, flags, identityMap);
            parcel.writeString(stopListDTO.agencyTag);
            // -1 marks a null list, distinct from 0 for an empty one, so read can restore either
            // case exactly.
            if (stopListDTO.stops == null) {
                parcel.writeInt((-1));
            } else {
                parcel.writeInt(stopListDTO.stops.size());
                for (StopDTO stopDTO : stopListDTO.stops) {
                    StopDTO$$Parcelable.write(stopDTO, parcel, flags, identityMap);
                }
            }
        }
    }

    public static StopListDTO read(Parcel parcel, IdentityCollection identityMap) {
        final int identity =  parcel.readInt();
        // A known id means this object was already rebuilt earlier in the parcel; returning it
        // keeps shared references shared.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((StopListDTO)identityMap.get(identity));
        }
        // The new instance is registered under a reserved key before its fields are read, so a
        // nested read that lands on this still-reserved entry throws instead of recursing forever.
        final int reservedKey =  identityMap.reserve();
        final StopListDTO stopListDTO = new StopListDTO();
        identityMap.put(reservedKey, stopListDTO);
        stopListDTO.nextbusDataMap = NextbusDataMap$$Parcelable.read(parcel, identityMap);
        stopListDTO.agencyTag = parcel.readString();
        final int stopCount =  parcel.readInt();
        // A negative count, written as -1 for null, restores a null list; 0 gives an empty
        // ArrayList.
        if (stopCount < 0) {
            stopListDTO.stops = null;
        } else {
            final ArrayList<StopDTO> stopList = new ArrayList<StopDTO>(stopCount);
            for (int index =  0;index <  stopCount; index++) {
                stopList.add(StopDTO$$Parcelable.read(parcel, identityMap));
            }
            stopListDTO.stops = stopList;
        }
        // Files the finished object under the id read from the parcel, so later occurrences of
        // that id resolve to it.
        identityMap.put(identity, stopListDTO);
        return stopListDTO;
    }

}

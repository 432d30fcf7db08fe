/*
 * Writes the eight string fields of a WearStopListItemDTO into a Parcel and reads them back. It
 * runs either alone, through CREATOR and writeToParcel, or inside a stop list, where
 * WearStopListDTO$$Parcelable passes in its own IdentityCollection. Within one collection, an item
 * met a second time is written as its identity number only and is read back as the same instance.
 */
package com.evtania.transitnow.wearcommunication.dto.v2;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WearStopListItemDTO$$Parcelable implements Parcelable, ParcelWrapper<WearStopListItemDTO> {
    private WearStopListItemDTO wearStopListItemDTO$$0;
    /**
     * Android calls this to rebuild a wrapper from a parcel; each call starts a new
     * IdentityCollection, so identity numbers only refer back within that one parcel.
     */
    public static final Parcelable.Creator<WearStopListItemDTO$$Parcelable> CREATOR = new Parcelable.Creator<WearStopListItemDTO$$Parcelable>() {
        public WearStopListItemDTO$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new WearStopListItemDTO$$Parcelable(WearStopListItemDTO$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        public WearStopListItemDTO$$Parcelable[] newArray(int size) {
            return new WearStopListItemDTO$$Parcelable[size];
        }
    };

    public WearStopListItemDTO$$Parcelable(WearStopListItemDTO wearStopListItemDTO$$2) {
        wearStopListItemDTO$$0 = wearStopListItemDTO$$2;
    }

    /**
     * 0 tells Android that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        WearStopListItemDTO$$Parcelable.write(wearStopListItemDTO$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(WearStopListItemDTO wearStopListItemDTO$$3, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$2) {
        // A result other than -1 means this item was already written in the current pass, for
        // example the same instance listed twice, so only its number is written.
        int identity$$2 = identityMap$$2.getKey(wearStopListItemDTO$$3);
        if (identity$$2 != -1) {
            parcel$$4.writeInt(identity$$2);
        } else {
            parcel$$4.writeInt(identityMap$$2.put(wearStopListItemDTO$$3));
            // The eight fields go out in a fixed order that read repeats exactly, and null strings
            // pass through writeString and readString as null. A field that is added or moved here
            // must change the same way in read, or every later field shifts.
            parcel$$4.writeString(wearStopListItemDTO$$3.routeTag);
            parcel$$4.writeString(wearStopListItemDTO$$3.stopTag);
            parcel$$4.writeString(wearStopListItemDTO$$3.routeTitle);
            parcel$$4.writeString(wearStopListItemDTO$$3.stopId);
            parcel$$4.writeString(wearStopListItemDTO$$3.directionTitle);
            parcel$$4.writeString(wearStopListItemDTO$$3.directionName);
            parcel$$4.writeString(wearStopListItemDTO$$3.predictions);
            parcel$$4.writeString(wearStopListItemDTO$$3.stopTitle);
        }
    }

    public WearStopListItemDTO getParcel() {
        return wearStopListItemDTO$$0;
    }

    public static WearStopListItemDTO read(Parcel parcel$$5, IdentityCollection identityMap$$5) {
        int identity$$3 = parcel$$5.readInt();
        if (identityMap$$5.containsKey(identity$$3)) {
            // Reserved means this identity's read has started but not completed, so meeting it
            // again is treated as a loop and stops with ParcelerRuntimeException.
            if (identityMap$$5.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WearStopListItemDTO) identityMap$$5.get(identity$$3);
        }
        int key$$0 = identityMap$$5.reserve();
        WearStopListItemDTO wearStopListItemDTO$$8 = new WearStopListItemDTO();
        // The empty instance is registered before its fields are filled, so the reserved mark is
        // cleared first.
        identityMap$$5.put(key$$0, wearStopListItemDTO$$8);
        wearStopListItemDTO$$8.routeTag = parcel$$5.readString();
        wearStopListItemDTO$$8.stopTag = parcel$$5.readString();
        wearStopListItemDTO$$8.routeTitle = parcel$$5.readString();
        wearStopListItemDTO$$8.stopId = parcel$$5.readString();
        wearStopListItemDTO$$8.directionTitle = parcel$$5.readString();
        wearStopListItemDTO$$8.directionName = parcel$$5.readString();
        wearStopListItemDTO$$8.predictions = parcel$$5.readString();
        wearStopListItemDTO$$8.stopTitle = parcel$$5.readString();
        identityMap$$5.put(identity$$3, wearStopListItemDTO$$8);
        return wearStopListItemDTO$$8;
    }
}

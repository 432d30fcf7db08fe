/*
 * Flattens a WearStopListDTO and its stop items into an Android Parcel and rebuilds them, keeping
 * shared object identity within one pass. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and call the static write or read. Those methods pass that same collection
 * down to WearStopListItemDTO$$Parcelable for every item. An object already seen in the pass is
 * written as its identity number only and comes back as the same instance on read. The order of
 * values that write produces must match, field for field, what read consumes.
 */
package com.evtania.transitnow.wearcommunication.dto.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WearStopListDTO$$Parcelable implements Parcelable, ParcelWrapper<WearStopListDTO> {

    /**
     * The DTO that writeToParcel sends and getParcel returns.
     */
    private WearStopListDTO wearStopListDTO$$0;
    public static final Parcelable.Creator<WearStopListDTO$$Parcelable> CREATOR = new Parcelable.Creator<WearStopListDTO$$Parcelable>() {
        public WearStopListDTO$$Parcelable createFromParcel(Parcel parcel$$1) {
            return new WearStopListDTO$$Parcelable(WearStopListDTO$$Parcelable.read(parcel$$1, new IdentityCollection()));
        }

        public WearStopListDTO$$Parcelable[] newArray(int size) {
            return new WearStopListDTO$$Parcelable[size];
        }
    };

    public WearStopListDTO$$Parcelable(WearStopListDTO wearStopListDTO$$2) {
        wearStopListDTO$$0 = wearStopListDTO$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        WearStopListDTO$$Parcelable.write(wearStopListDTO$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(WearStopListDTO wearStopListDTO$$3, Parcel parcel$$4, int flags$$1, IdentityCollection identityMap$$2) {
        // getKey gives -1 for an object not yet written in this pass; any other value is written
        // alone as a back-reference, with no fields after it.
        int identity$$2 = identityMap$$2.getKey(wearStopListDTO$$3);
        if (identity$$2 != -1) {
            parcel$$4.writeInt(identity$$2);
        } else {
            // put assigns the next identity number, which goes out before the fields so read can
            // register the instance under it.
            parcel$$4.writeInt(identityMap$$2.put(wearStopListDTO$$3));
            parcel$$4.writeString(wearStopListDTO$$3.agencyTag);
            List<WearStopListItemDTO> list$$1 = wearStopListDTO$$3.wearStopListDTO;
            // A null list is written as count -1 so read can restore null, while count 0 restores
            // an empty list.
            if (list$$1 == null) {
                parcel$$4.writeInt(-1);
            } else {
                parcel$$4.writeInt(list$$1.size());
                for (WearStopListItemDTO wearStopListItemDTO : wearStopListDTO$$3.wearStopListDTO) {
                    WearStopListItemDTO$$Parcelable.write(wearStopListItemDTO, parcel$$4, flags$$1, identityMap$$2);
                }
            }
        }
    }

    public WearStopListDTO getParcel() {
        return wearStopListDTO$$0;
    }

    public static WearStopListDTO read(Parcel parcel$$5, IdentityCollection identityMap$$5) {
        int identity$$3 = parcel$$5.readInt();
        if (identityMap$$5.containsKey(identity$$3)) {
            // A reserved identity means this object's read has begun but not finished, so a
            // reference back to it is reported as a loop instead of returning a half-built
            // instance.
            if (identityMap$$5.isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WearStopListDTO) identityMap$$5.get(identity$$3);
        }
        int key$$0 = identityMap$$5.reserve();
        WearStopListDTO wearStopListDTO$$8 = new WearStopListDTO();
        // The empty instance is registered under the reserved key before any field is read, so the
        // identity is known while nested item reads run.
        identityMap$$5.put(key$$0, wearStopListDTO$$8);
        wearStopListDTO$$8.agencyTag = parcel$$5.readString();
        int int$$0 = parcel$$5.readInt();
        ArrayList<WearStopListItemDTO> arrayList$$0;
        // For example, count -1 from write becomes a null list, and count 2 gives an ArrayList
        // sized 2 that is filled by two item reads in written order.
        if (int$$0 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new ArrayList<WearStopListItemDTO>(int$$0);
            for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
                arrayList$$0.add(WearStopListItemDTO$$Parcelable.read(parcel$$5, identityMap$$5));
            }
        }
        wearStopListDTO$$8.wearStopListDTO = arrayList$$0;
        identityMap$$5.put(identity$$3, wearStopListDTO$$8);
        return wearStopListDTO$$8;
    }
}

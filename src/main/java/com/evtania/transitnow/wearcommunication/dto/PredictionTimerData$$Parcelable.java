/*
 * Same identity-keyed scheme for PredictionTimerData. It writes a key followed by trackedVehicleId
 * and triggerMinute, and reads them back in that order. It is used either on its own through
 * CREATOR or nested inside the PredictionNotification wrapper with that wrapper's
 * IdentityCollection.
 */
package com.evtania.transitnow.wearcommunication.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PredictionTimerData$$Parcelable implements Parcelable, ParcelWrapper<com.evtania.transitnow.wearcommunication.dto.PredictionTimerData> {

    /**
     * The wrapped instance that getParcel returns.
     */
    private com.evtania.transitnow.wearcommunication.dto.PredictionTimerData predictionTimerData$$2;

    public PredictionTimerData$$Parcelable(com.evtania.transitnow.wearcommunication.dto.PredictionTimerData predictionTimerData$$4) {
        predictionTimerData$$2 = predictionTimerData$$4;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        // Each top-level write gets a new identity map.
        write(predictionTimerData$$2, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(com.evtania.transitnow.wearcommunication.dto.PredictionTimerData predictionTimerData$$3, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
        // -1 means this object has not been seen in this pass. Example: the same object written
        // twice in one pass produces a key, a string and an int the first time, and only the key
        // int the second time.
        int identity$$1 = identityMap$$1 .getKey(predictionTimerData$$3);
        if (identity$$1 != (-1)) {
            parcel$$3 .writeInt(identity$$1);
        } else {
            // The string is written before the int, and read depends on that order.
            parcel$$3 .writeInt(identityMap$$1 .put(predictionTimerData$$3));
            parcel$$3 .writeString(predictionTimerData$$3.trackedVehicleId);
            parcel$$3 .writeInt(predictionTimerData$$3.triggerMinute);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.evtania.transitnow.wearcommunication.dto.PredictionTimerData getParcel() {
        return predictionTimerData$$2;
    }

    /**
     * The factory Android calls to rebuild the wrapper from a parcel; it delegates to read with a
     * fresh identity map.
     */
    public static final Parcelable.Creator<com.evtania.transitnow.wearcommunication.dto.PredictionTimerData$$Parcelable> CREATOR = new Parcelable.Creator<com.evtania.transitnow.wearcommunication.dto.PredictionTimerData$$Parcelable>() {


        @Override
        public PredictionTimerData$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new PredictionTimerData$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public PredictionTimerData$$Parcelable[] newArray(int size) {
            return new PredictionTimerData$$Parcelable[size];
        }
    };

    /**
     * A key already in the map returns the existing instance, and a key still reserved throws
     * because the object is not yet complete. A new key leads to a full field read.
     */
    public static com.evtania.transitnow.wearcommunication.dto.PredictionTimerData read(Parcel parcel$$5, IdentityCollection identityMap$$3) {
        int identity$$3 = parcel$$5 .readInt();
        if (identityMap$$3 .containsKey(identity$$3)) {
            if (identityMap$$3 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.evtania.transitnow.wearcommunication.dto.PredictionTimerData) identityMap$$3 .get(identity$$3));
        } else {
            // The empty instance is registered before its fields are read, which mirrors the
            // notification wrapper.
            int key$$1 = identityMap$$3 .reserve();
            com.evtania.transitnow.wearcommunication.dto.PredictionTimerData predictionTimerData$$1 = new com.evtania.transitnow.wearcommunication.dto.PredictionTimerData();
            identityMap$$3 .put(key$$1, predictionTimerData$$1);
            predictionTimerData$$1.trackedVehicleId = parcel$$5 .readString();
            predictionTimerData$$1.triggerMinute = parcel$$5 .readInt();
            com.evtania.transitnow.wearcommunication.dto.PredictionTimerData predictionTimerData$$0 = predictionTimerData$$1;
            // Filing the instance under the key from the parcel lets a later back-reference return
            // this same object.
            identityMap$$3 .put(identity$$3, predictionTimerData$$0);
            return predictionTimerData$$0;
        }
    }
}

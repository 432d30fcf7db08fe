/*
 * Lets a PredictionNotification travel in an Android Parcel. write emits an identity key and, the
 * first time it sees an object, that object's fields in a fixed order, passing the nested
 * PredictionTimerData through its own wrapper with the same IdentityCollection. read takes ints
 * and strings back in exactly that order to rebuild the object. One IdentityCollection is shared
 * across a whole write or read pass, so an object reached twice is written once and afterwards
 * referred to only by its key.
 */
package com.evtania.transitnow.wearcommunication.dto;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PredictionNotification$$Parcelable implements Parcelable, ParcelWrapper<com.evtania.transitnow.wearcommunication.dto.PredictionNotification> {

    /**
     * The wrapped instance; it is set by the constructor and returned by getParcel.
     */
    private com.evtania.transitnow.wearcommunication.dto.PredictionNotification predictionNotification$$0;

    public PredictionNotification$$Parcelable(com.evtania.transitnow.wearcommunication.dto.PredictionNotification predictionNotification$$2) {
        predictionNotification$$0 = predictionNotification$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection is created for each top-level write, so objects are shared by
        // key only within this one parcel.
        write(predictionNotification$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.evtania.transitnow.wearcommunication.dto.PredictionNotification predictionNotification$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 for an object not yet written. Otherwise only that key int is written
        // and the fields are skipped, and the reader resolves the key to the instance it has
        // already built.
        int identity$$0 = identityMap$$0 .getKey(predictionNotification$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the object and returns its new key, which is written before the
            // fields. The field order below must match read one for one: adding, removing or
            // reordering a field on one side only would shift every later value. Booleans are
            // written as 1 or 0.
            parcel$$1 .writeInt(identityMap$$0 .put(predictionNotification$$1));
            parcel$$1 .writeString(predictionNotification$$1.routeTag);
            parcel$$1 .writeInt(predictionNotification$$1.isRealTime ? 1: 0);
            parcel$$1 .writeInt(predictionNotification$$1.isFavouriteStop ? 1: 0);
            parcel$$1 .writeString(predictionNotification$$1.contentText);
            parcel$$1 .writeInt(predictionNotification$$1.backgroundSeverityConstant);
            parcel$$1 .writeString(predictionNotification$$1.stopId);
            parcel$$1 .writeString(predictionNotification$$1.contentTitle);
            parcel$$1 .writeInt(predictionNotification$$1.goingToAlertUser ? 1: 0);
            // The nested object uses the same stream and identity map, so a timer-data object
            // shared by two notifications in one pass is written in full only once.
            PredictionTimerData$$Parcelable.write(predictionNotification$$1.predictionTimerData, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeString(predictionNotification$$1.secondPageContentText);
            parcel$$1 .writeInt(predictionNotification$$1.isTimeToNotifyUser ? 1: 0);
            parcel$$1 .writeInt(predictionNotification$$1.isTimerSet ? 1: 0);
            parcel$$1 .writeString(predictionNotification$$1.stopTag);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public com.evtania.transitnow.wearcommunication.dto.PredictionNotification getParcel() {
        return predictionNotification$$0;
    }

    public static final Parcelable.Creator<PredictionNotification$$Parcelable> CREATOR = new Parcelable.Creator<PredictionNotification$$Parcelable>() {


        @Override
        public PredictionNotification$$Parcelable createFromParcel(Parcel parcel$$2) {
            // A fresh collection is used here to mirror writeToParcel.
            return new PredictionNotification$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public PredictionNotification$$Parcelable[] newArray(int size) {
            return new PredictionNotification$$Parcelable[size];
        }
    };

    public static com.evtania.transitnow.wearcommunication.dto.PredictionNotification read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3 .readInt();
        // A known key is a back-reference. If that key is still reserved, its object is only
        // partly built, which means a cycle, so reading stops with an exception.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.evtania.transitnow.wearcommunication.dto.PredictionNotification) identityMap$$1 .get(identity$$1));
        } else {
            // The blank instance is registered under a reserved key before any field is read. It
            // is filed under the key read from the parcel only at the end.
            int key$$0 = identityMap$$1 .reserve();
            com.evtania.transitnow.wearcommunication.dto.PredictionNotification predictionNotification$$3 = new com.evtania.transitnow.wearcommunication.dto.PredictionNotification();
            identityMap$$1 .put(key$$0, predictionNotification$$3);
            predictionNotification$$3.routeTag = parcel$$3 .readString();
            // Any int other than 1 reads back as false.
            predictionNotification$$3.isRealTime = parcel$$3 .readInt() == 1;
            predictionNotification$$3.isFavouriteStop = parcel$$3 .readInt() == 1;
            predictionNotification$$3.contentText = parcel$$3 .readString();
            predictionNotification$$3.backgroundSeverityConstant = parcel$$3 .readInt();
            predictionNotification$$3.stopId = parcel$$3 .readString();
            predictionNotification$$3.contentTitle = parcel$$3 .readString();
            predictionNotification$$3.goingToAlertUser = parcel$$3 .readInt() == 1;
            // Read at the same position where write emitted it, sharing the same identity map.
            predictionNotification$$3.predictionTimerData = PredictionTimerData$$Parcelable.read(parcel$$3, identityMap$$1);
            predictionNotification$$3.secondPageContentText = parcel$$3 .readString();
            predictionNotification$$3.isTimeToNotifyUser = parcel$$3 .readInt() == 1;
            predictionNotification$$3.isTimerSet = parcel$$3 .readInt() == 1;
            predictionNotification$$3.stopTag = parcel$$3 .readString();
            com.evtania.transitnow.wearcommunication.dto.PredictionNotification predictionNotification$$2 = predictionNotification$$3;
            // Filing the instance under the parcel's key lets later back-references carrying that
            // key return this instance.
            identityMap$$1 .put(identity$$1, predictionNotification$$2);
            return predictionNotification$$2;
        }
    }
}

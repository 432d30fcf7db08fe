/*
 * Turns a byte array into a WearStopListDTO by unmarshalling a Parcel with the Parceler-generated
 * CREATOR and unwrapping it, and times that step with TimingLogger. As a side effect it saves the
 * list's agency tag in AppConfig, so later direction-support checks follow the most recently
 * decoded list.
 */
package com.evtania.transitnow.nextbusdata;

import android.util.TimingLogger;

import com.evtania.transitnow.wearcommunication.dto.ParcelableUtil;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListDTO;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListDTO$$Parcelable;

import org.parceler.Parcels;

public class StopDeserializer {

    private AppConfig appConfig;

    public StopDeserializer(final AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public WearStopListDTO deserializeStops(final byte[] data) {

        final TimingLogger timingLogger = new TimingLogger("StopDeserializer", "StopDeserializer");
        final WearStopListDTO dto = Parcels.unwrap(ParcelableUtil.unmarshall(data, WearStopListDTO$$Parcelable.CREATOR));
        timingLogger.addSplit("Parcels.unwrap(ParcelableUtil.unmarshall(data, NearbyStops$$Parcelable.CREATOR))");
        timingLogger.dumpToLog();
        appConfig.updateAgencyTag(dto.getAgencyTag());
        return dto;
    }

}

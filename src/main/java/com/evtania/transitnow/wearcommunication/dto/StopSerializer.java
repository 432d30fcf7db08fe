/*
 * Turns domain Stop objects into bytes: DTOConverter builds a StopListDTO for the agency,
 * Parcels.wrap gives its Parceler wrapper, and ParcelableUtil marshals that wrapper into a byte
 * array.
 */
package com.evtania.transitnow.wearcommunication.dto;

import android.os.Parcelable;
import android.util.TimingLogger;

import com.evtania.transitnow.nextbusdata.domain.models.Stop;

import java.util.List;

import org.parceler.Parcels;

public class StopSerializer {

  private final DTOConverter dtoConverter;

  public StopSerializer(DTOConverter dtoConverter) {
    this.dtoConverter = dtoConverter;
  }

  private byte[] getBytes(StopListDTO stopListDTO) {
    Parcelable wrapped = Parcels.wrap(stopListDTO);
    return ParcelableUtil.marshall(wrapped);
  }

  public byte[] serializeStops(List<Stop> stops, String agencyTag) {
    // The timing split covers only the DTO conversion, since marshalling runs after dumpToLog.
    TimingLogger timingLogger = new TimingLogger("StopSerializer", "StopSerializer");
    StopListDTO stopsDTO = this.dtoConverter.createStopsDTO(stops, agencyTag);
    timingLogger.addSplit("dtoConverter.createStopsDTO(stops)");
    timingLogger.dumpToLog();
    return getBytes(stopsDTO);
  }
}

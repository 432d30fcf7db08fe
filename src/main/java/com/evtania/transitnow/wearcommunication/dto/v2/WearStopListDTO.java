/*
 * Holds an agency tag and a list of stop items; WearStopListDTO$$Parcelable reads and writes the
 * package-private fields directly and builds instances through the no-argument constructor.
 */
package com.evtania.transitnow.wearcommunication.dto.v2;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class WearStopListDTO {

	/**
	 * A null list stays null through a parcel round trip, separate from an empty list.
	 */
	List<WearStopListItemDTO> wearStopListDTO;
	String agencyTag;

	public WearStopListDTO() {
	}

	public WearStopListDTO(List<WearStopListItemDTO> wearStopListDTO, String agencyTag) {
		this.wearStopListDTO = wearStopListDTO;
		this.agencyTag = agencyTag;
	}

	public String getAgencyTag() {
		return agencyTag;
	}

	public List<WearStopListItemDTO> getWearStopListDTO() {
		return wearStopListDTO;
	}

	public void setAgencyTag(String agencyTag) {
		this.agencyTag = agencyTag;
	}

	public void setWearStopListDTO(List<WearStopListItemDTO> wearStopListDTO) {
		this.wearStopListDTO = wearStopListDTO;
	}
}

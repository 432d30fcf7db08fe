/*
 * Builds one sample WearStopListDTO whose items carry the same placeholder text in every field.
 */
package com.evtania.transitnow.util;

import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListDTO;
import com.evtania.transitnow.wearcommunication.dto.v2.WearStopListItemDTO;

import java.util.Arrays;

/**
 * Utility for generating example {@code WearStopListDTO} objects.
 */
public class WearStopListDTOGenerator {

    public static WearStopListDTO wearStopListDTOGenerate() {

        WearStopListItemDTO wearStopListItemDTO = new WearStopListItemDTO();
        wearStopListItemDTO.setDirectionName("bop");
        wearStopListItemDTO.setDirectionTitle("bop");
        wearStopListItemDTO.setPredictions("bop");
        wearStopListItemDTO.setRouteTag("bop");
        wearStopListItemDTO.setRouteTitle("bop");
        wearStopListItemDTO.setStopId("bop");
        wearStopListItemDTO.setStopTag("bop");
        wearStopListItemDTO.setStopTitle("bop");

        // The four entries are the same object, so a change to one shows in all of them.
        // Arrays.asList makes the list built here fixed-size, so adding or removing entries on it
        // throws.
        return new WearStopListDTO(Arrays.asList(wearStopListItemDTO, wearStopListItemDTO, wearStopListItemDTO, wearStopListItemDTO), "ttc");

    }
}

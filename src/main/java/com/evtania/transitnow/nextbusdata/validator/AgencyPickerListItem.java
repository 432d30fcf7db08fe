/*
 * Turns an Agency into a picker row, using its display title, tag and region title for the row. It
 * keeps the Agency so a picked row can return the full model.
 */
package com.evtania.transitnow.nextbusdata.validator;

import com.evtania.transitnow.nextbusdata.domain.models.Agency;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;

public class AgencyPickerListItem extends GenericPickerListItem {

    private final Agency agency;

    AgencyPickerListItem(Agency agency) {
        super(agency.getDisplayTitle(), agency.getTag(), PickedType.OTHER);
        this.agency = agency;
        setSubTitle(agency.getRegionTitle());
    }

    public Agency getAgency() {
        return agency;
    }
}

/*
 * Wraps a Stop as a STOP-typed picker entry: its displayed text is the formatted stop title, its
 * tag is the stop tag, and the Stop itself stays reachable through a getter.
 */
package com.evtania.transitnow.uicommon;

import androidx.annotation.NonNull;

import com.evtania.transitnow.nextbusdata.domain.models.Stop;
import com.evtania.transitnow.ui.formatter.CommonFormatter;
import com.evtania.transitnow.uicommon.genericpicker.GenericPickerListItem;

import lombok.Getter;

public class StopPickerListItem extends GenericPickerListItem {
    @Getter
    private final Stop stop;

    public StopPickerListItem(@NonNull Stop stop) {
        super(CommonFormatter.formatStopTitle(stop.getTitle()), stop.getTag(), PickedType.STOP);

        this.stop = stop;
    }
}

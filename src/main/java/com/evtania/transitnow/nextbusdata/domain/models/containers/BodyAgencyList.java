package com.evtania.transitnow.nextbusdata.domain.models.containers;

import com.evtania.transitnow.nextbusdata.NextbusInfo;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;

import java.util.List;

public class BodyAgencyList {
    private String copyright;
    private List<Agency> agency;

    /**
     * Appends the command directly to NextbusInfo.URL_NEXT_BUS. The base URL therefore has to end
     * where a query parameter can follow.
     */
    public static String getCmdAgencyList() {
        return NextbusInfo.URL_NEXT_BUS +
                "command=agencyList";
    }


    public List<Agency> getAgencyList() {
        return this.agency;
    }

    public String getCopyright() {
        return this.copyright;
    }

    public void setAgency(List<Agency> agency) {
        this.agency = agency;
    }
}

package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

/**
 * Marker interface for models which can be selected
 */
public interface ItemSelectable {

}

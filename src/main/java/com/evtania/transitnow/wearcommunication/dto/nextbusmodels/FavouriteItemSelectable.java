package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

/**
 * Marker interface for models which can be selected as favourites
 */
public interface FavouriteItemSelectable {

}

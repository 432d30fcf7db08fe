package com.evtania.transitnow.wearcommunication.messages;

/**
 * DTO to mark a favourites toggle item in the stop list
 */
public class FavouriteToggleListItem {
}

package com.evtania.transitnow.wearcommunication.messages;

/**
 * DTO to mark a theme toggle item in the stop list
 */
public class DarkThemeToggleListItem {
}

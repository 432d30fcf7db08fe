/*
 * Common accessors for a tag, a title and a display title.
 */
package com.evtania.transitnow.wearcommunication.dto.nextbusmodels;

public interface NextbusEntity {

  String getTag();

  String getTitle();

  String getTitleForDisplay();

}

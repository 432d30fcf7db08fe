/*
 * Groups private per-stop fields: title, selected direction index, directions with predictions,
 * grouping and favourite flags, route tag, direction type, and single-direction title and
 * predictions.
 */
package com.evtania.transitnow.wearcommunication.dto;

import java.util.List;

public class StopListItemDTO {

  private String stopTitle;
  private int indexOfSelectedDirection;
  private List<DirectionWithPredictionsDTO> directionWithPredictionsDTOList;

  private boolean groupedPredictions;
  private String routeTag;
  private String directionType;
  private String directionTittleBecauseSingleDirection;
  private String predictionsBecauseSingleDirection;

  private boolean favourite;
}

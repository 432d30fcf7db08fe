package com.evtania.transitnow.nextbusdata.domain.operators;

import com.evtania.transitnow.nextbusdata.domain.models.DirectionWithPredictions;
import com.evtania.transitnow.nextbusdata.domain.models.Prediction;
import com.evtania.transitnow.nextbusdata.domain.models.Predictions;
import com.evtania.transitnow.nextbusdata.domain.models.containers.BodyPredictions;
import com.evtania.transitnow.ui.formatter.VehicleDoesNotExistException;
import com.evtania.transitnow.util.Logg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Predictions Util
 */

public class PredictionUtil {

  public static final String TAG = "PredictionUtil";

  /**
   * Using flattenPredictions, combine predictions that are relevant into one big list then sort
   */
  public static List<Prediction> aggregateByGeneralDirectionAndSort(Predictions predictions) {
    // Flattening also sets each prediction's direction back-reference, which the title filter in
    // findPredictionToTrack reads. The list is sorted soonest first, by seconds.
    List<Prediction> allPrePredictions = flattenPredictionsWithTime(predictions);

    sort(allPrePredictions);

    return allPrePredictions;
  }

  /**
   * Expects a non-null list; hasNoPredictions checks for null before calling this.
   */
  private static boolean atLeastOneHasPredictions(List<Predictions> predictionsList) {
    for (Predictions predictions : predictionsList) {
      if (predictions.hasPredictions()) {
        return true;
      }
    }

    return false;
  }

  public static boolean concretePredictionsExist(List<Predictions> allPredictions) {
    if (allPredictions != null) {
      for (Predictions predictions : allPredictions) {
        if (predictions.hasPredictions()) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Returns the part of the block after the first underscore, or the whole block if it has none
   */
  public static String extractRunNumber(Prediction prediction) {
    try {
      if (prediction == null || prediction.getBlock() == null || prediction.getBlock().isEmpty()) {
        return "";
      }

      // Example: "504_12_3" gives "12". A block with no underscore makes index 1 throw, and the
      // catch then returns the whole block.
      return prediction.getBlock().split("_")[1];
    } catch (Exception e) {
      return prediction.getBlock() == null ? "N/A" : prediction.getBlock();
    }
  }

  /**
   * Returns the predictions whose branch is not in the given set, or null if there are none.
   * Without a set, the predictions are returned unchanged
   */
  public static List<Prediction> filterOutNonFavouriteBranches(Set<String> favourites, List<Prediction> predictions) {
    // Null in, null out. An empty or null favourites set returns the same list instance.
    if (predictions == null) {
      return null;
    }

    if (favourites == null || favourites.isEmpty()) {
      return predictions;
    }

    // Stays null when every prediction's branch is a favourite, so callers get null rather than an
    // empty list.
    List<Prediction> filteredPredictions = null;

    for (Prediction prediction : predictions) {
      if (!favourites.contains(prediction.getBranch())) {
        if (filteredPredictions == null) {
          // Lazy init filtered to make the common use case matter less
          filteredPredictions = new ArrayList<>();
        }

        filteredPredictions.add(prediction);
      }
    }

    return filteredPredictions;
  }

  /**
   * Keeps scanning, so the last prediction with the tag wins. Each dirTag must be non-null.
   */
  private static final Prediction findLastPredictionByDirTag(String dirTag, List<Prediction> allOtherPredictions) {
    Prediction lastPredictionByDirTag = null;

    for (Prediction prediction : allOtherPredictions) {
      if (prediction.getDirTag().equals(dirTag)) {
        lastPredictionByDirTag = prediction;
      }
    }

    return lastPredictionByDirTag;
  }

  /**
   * Searches through all predictions to find a prediction that matches with a tracked vehicle
   */
  public static Prediction findPredictionByTrackableId(BodyPredictions bodyPredictions, String trackableId) {
    // The first match, in container, direction and prediction order, is returned with its
    // direction set so callers can read it. A null trackableId never matches.
    if (hasNoPredictions(bodyPredictions)) {
      return null;
    }

    Prediction p = null;

    // Go through ALL the predictions
    outerloop:
    for (Predictions predictionsContainer : bodyPredictions.getPredictions()) {
      for (DirectionWithPredictions predictionsForDir : predictionsContainer.getDirections()) {
        for (Prediction prediction : predictionsForDir.getPredictions()) {
          if (prediction.getTrackableId() != null && prediction.getTrackableId().equals(trackableId)) {
            prediction.setDirection(predictionsForDir);
            p = prediction;
            break outerloop;
          }
        }
      }
    }

    return p;
  }

  /**
   * Searches through all predictions to find a prediction that matches with a vehicle id
   */
  public static Prediction findPredictionByVehicleId(String vehicleId, BodyPredictions bodyPredictions) {
    // Same search as by trackable id, but matched on getVehicle(); a null vehicleId never matches.
    if (hasNoPredictions(bodyPredictions)) {
      return null;
    }

    Prediction p = null;

    // Go through ALL the predictions
    outerloop:
    for (Predictions predictionsContainer : bodyPredictions.getPredictions()) {
      for (DirectionWithPredictions predictionsForDir : predictionsContainer.getDirections()) {
        for (Prediction prediction : predictionsForDir.getPredictions()) {
          // Try to connect the prediction with a vehicle
          if (prediction.getVehicle() != null && prediction.getVehicle().equals(vehicleId)) {
            prediction.setDirection(predictionsForDir);
            p = prediction;
            break outerloop;
          }
        }
      }
    }

    return p;
  }

  /**
   * Find the soonest prediction that is far enough away that we can get a rider to it
   * Returns null if no such prediction exists
   */
  public static Prediction findPredictionToTrack(Predictions predictions, Integer minTimeToReachPrediction) {
    // Because the list is sorted soonest first, the first one far enough is also the soonest
    // usable one.
    if (predictions != null && predictions.hasPredictions() && minTimeToReachPrediction != null) {
      List<Prediction> preds = aggregateByGeneralDirectionAndSort(predictions);

      for (Prediction p : preds) {
        if (isPredictionFarEnough(minTimeToReachPrediction, p)) {
          return p;
        }
      }
    }

    return null;
  }

  /**
   * favouriteStopTitles must be non-null. It is matched against the direction title set during
   * aggregation.
   */
  public static Prediction findPredictionToTrack(Predictions predictions, Integer minTimeToReachPrediction, Set<String> favouriteStopTitles) {
    if (predictions != null && predictions.hasPredictions() && minTimeToReachPrediction != null) {
      List<Prediction> preds = aggregateByGeneralDirectionAndSort(predictions);

      for (Prediction p : preds) {
        if (isPredictionFarEnough(minTimeToReachPrediction, p)
                && favouriteStopTitles.contains(p.getDirection().getTitle())) {
          return p;
        }
      }
    }

    return null;
  }

  /**
   * Find the best prediction to track among the predictions for the given routeTag
   */
  public static Prediction findPredictionToTrack(BodyPredictions bodyPredictions, Integer minTimeToReachPrediction, String routeTag) {
    // A blank routeTag selects the first Predictions entry that has predictions.
    Predictions predictions = findPredictionsForRouteTag(bodyPredictions, routeTag);
    return findPredictionToTrack(predictions, minTimeToReachPrediction);
  }

  public static Prediction findPredictionWithTrackableId(String trackableId, Predictions predictions) {
    if (predictions != null && predictions.hasPredictions() && StringUtils.isNotBlank(trackableId)) {
      // Unsorted, so the first match in direction order is returned.
      List<Prediction> preds = flattenPredictionsWithTime(predictions);

      for (Prediction p : preds) {
        if (StringUtils.isNotBlank(p.getTrackableId()) && p.getTrackableId().equals(trackableId)) {
          return p;
        }
      }
    }

    return null;
  }

  /**
   * Given a routeTag and a predictions object, return the predictions for this routeTag
   */
  public static Predictions findPredictionsForRouteTag(BodyPredictions bodyPredictions, String routeTag) {
    // Entries are skipped unless the body has predictions. The routeTag match ignores case, and a
    // blank routeTag returns the first entry.
    if (bodyPredictions != null && bodyPredictions.hasPredictions()) {
      for (Predictions predictions : bodyPredictions.getPredictions()) {
        if (!StringUtils.isBlank(routeTag)) {
          if (!routeTag.equalsIgnoreCase(predictions.getRouteTag())) {
            continue;
          }
        }

        return predictions;
      }
    }

    return null;
  }

  /**
   * Given a routeTag and a predictions object, return the predictions for this routeTag
   */
  public static Predictions findPredictionsForRouteTagLessStrict(BodyPredictions bodyPredictions, String routeTag) {
    // Unlike findPredictionsForRouteTag, this does not require any predictions, so it can return
    // an entry with no directions. getPredictions() must be non-null.
    if (bodyPredictions != null) {
      for (Predictions predictions : bodyPredictions.getPredictions()) {
        if (!StringUtils.isBlank(routeTag)) {
          if (!routeTag.equalsIgnoreCase(predictions.getRouteTag())) {
            continue;
          }
        }

        return predictions;
      }
    }

    return null;
  }

  /**
   * Given predictions, find all other predictions that are not this one
   */
  public static List<Predictions> findPredictionsNotEq(BodyPredictions bodyPredictions, Predictions predictions) {
    List<Predictions> notEq = new ArrayList<>();

    if (bodyPredictions != null && bodyPredictions.hasPredictions()) {
      for (Predictions otherPredictions : bodyPredictions.getPredictions()) {
        // Compares by reference, so an equal but distinct object is still included.
        if (otherPredictions != predictions) {
          notEq.add(otherPredictions);
        }
      }
    }

    return notEq;
  }

  /**
   * Flatten all of the predictions in the provided structure.
   */
  private static List<Prediction> flattenPredictionsWithTime(Predictions predictions) {
    // Each direction's prediction list must be non-null. Sets the back-reference on the shared
    // prediction objects, so callers see it afterwards.
    List<Prediction> allPredictions = new ArrayList<>();
    for (DirectionWithPredictions predictionsForDirection : predictions.getDirections()) {
      for (Prediction prediction : predictionsForDirection.getPredictions()) {
        prediction.setDirection(predictionsForDirection);
        allPredictions.add(prediction);
      }
    }

    return allPredictions;
  }

  public static Map<String, Predictions> generateCompositeStopIdToPredictionsMap(BodyPredictions bodyPredictions, String agencyTag) {
    Map<String, Predictions> compositeToPredictions = new HashMap<>();

    if (bodyPredictions != null && bodyPredictions.getPredictions() != null) {
      for (Predictions predictions : bodyPredictions.getPredictions()) {
        String compositeStopId = predictions.generateCompositeStopId(agencyTag);
        Predictions existingRecord = compositeToPredictions.get(compositeStopId);
        if (existingRecord != null) {
          Logg.w(TAG, "Whoa, there's more than one Predictions per stop key: " + compositeStopId);
        }

        // For a repeated stop key, the later entry replaces the earlier one after the warning.
        compositeToPredictions.put(compositeStopId, predictions);
      }
    }

    return compositeToPredictions;
  }

  /**
   * Returns the number of predictions in all directions of the given predictions
   */
  public static int getNumberOfPredictions(Predictions predictions) {
    if (predictions == null) {
      return 0;
    }

    int count = 0;

    List<DirectionWithPredictions> directionWithPredictions = predictions.getDirections();
    // Null or empty directions, and directions with null prediction lists, count as zero.
    if (directionWithPredictions == null || directionWithPredictions.isEmpty()) {
      return 0;
    }

    for (DirectionWithPredictions directionWithPrediction : directionWithPredictions) {
      if (directionWithPrediction.getPredictions() != null) {
        count += directionWithPrediction.getPredictions().size();
      }
    }

    return count;
  }

  public static boolean hasNoPredictions(BodyPredictions bodyPredictions) {
    // The null and empty checks come first so atLeastOneHasPredictions is never given null.
    return bodyPredictions == null || bodyPredictions.getPredictions() == null || bodyPredictions.getPredictions().isEmpty() || !atLeastOneHasPredictions(bodyPredictions.getPredictions());
  }

  public static boolean hasPredictions(BodyPredictions bodyPredictions) {
    return !hasNoPredictions(bodyPredictions);
  }

  /**
   * Returns true when the trackable has arrived within the trigger time, throws if the
   * trackable is not in the list of predictions
   */
  private static boolean hasTrackableReachedTrigger(final Predictions predictions, final String trackableId, final int triggerMinutes) throws VehicleDoesNotExistException {
    // Invalid input is reported with the same exception as a trackable that is not found. A
    // trigger of 0 is allowed.
    if (predictions == null || !predictions.hasPredictions() || trackableId == null || trackableId.isEmpty() || triggerMinutes < 0) {
      throw new VehicleDoesNotExistException();
    }

    boolean trackableHasReachedTrigger = false;

    boolean trackableFound = false;

    // Extract all the places we can find trackable information about the trackable
    List<Prediction> allPredictions = flattenPredictionsWithTime(predictions);
    // Scanning continues after a match above the trigger, because the same trackable can appear
    // more than once. Example: with trigger 3, entries at 10 and 2 minutes give true.
    for (Prediction prediction : allPredictions) {
      if (trackableId.equals(prediction.getTrackableId())) {
        trackableFound = true;
        if (prediction.getMinutesInt() <= triggerMinutes) {
          trackableHasReachedTrigger = true;
          break;
        }
      }
    }

    if (!trackableFound) {
      throw new VehicleDoesNotExistException();
    }

    return trackableHasReachedTrigger;
  }

  /**
   * Determines whether a trackable has reached the defined trigger time
   */
  public static boolean hasTrackableReachedTrigger(final BodyPredictions bodyPredictions, final String trackableId, final int triggerMinutes, final String routeTag) throws VehicleDoesNotExistException {
    // If no Predictions matches the route, the null result makes the private overload throw.
    Predictions foundPredictions = findPredictionsForRouteTag(bodyPredictions, routeTag);

    return hasTrackableReachedTrigger(foundPredictions, trackableId, triggerMinutes);
  }

  /**
   * Busy means that at least one prediction has a passenger load above 1
   */
  public static boolean isBusy(Predictions predictions) {
    if (predictions != null && predictions.hasPredictions()) {
      List<DirectionWithPredictions> dirs = predictions.getDirections();
      if (dirs == null) {
        return false;
      }

      for (DirectionWithPredictions directionWithPredictions : dirs) {
        List<Prediction> preds = directionWithPredictions.getPredictions();

        if (preds == null) {
          continue;
        }

        for (Prediction prediction : preds) {
          // A load of exactly 1 does not count as busy.
          if (prediction.getPassengerLoad() > 1) {
            return true;
          }
        }
      }
    }

    return false;
  }

  /**
   * Given a prediction and a set of predictions, determine whether there is a duplicate prediction
   */
  private static boolean isDuplicatePrediction(Prediction prediction, Predictions predictions) {
    // 3 minutes
    final int minutes = 3;

    // If prediction or predictions are null, we really can't comment
    if (prediction != null && predictions != null && predictions.getDirections() != null) {
      // Only predictions with a blank status are compared at all.
      if (StringUtils.isNotBlank(prediction.getStatus())) {
        // A prediction with a status is never treated as a duplicate
        return false;
      }

      for (DirectionWithPredictions directionWithPredictions : predictions.getDirections()) {
        List<Prediction> preds = directionWithPredictions.getPredictions();
        if (preds == null) {
          continue;
        }

        // Matches any prediction in any direction of deepPredictions, not only the same direction.
        // The first match ends the search.
        for (Prediction comparee : preds) {
          // Skip null entries
          if (comparee != null) {
            // Are these two vehicles close to each other in time? If they are, treat the
            // prediction as a duplicate
            if (Math.abs(comparee.getMinutesInt() - prediction.getMinutesInt()) <= minutes) {
              // This writes into deepPredictions, so the kept prediction carries the load of the
              // dropped one.
              if (prediction.getPassengerLoad() > 1) {
                // Update non duplicate vehicle to contain the updated passenger load data
                comparee.setPassengerLoad(prediction.getPassengerLoad());
              }

              return true;
            }
          }
        }
      }
    }

    return false;
  }

  private static boolean isNullOrEmpty(String str) {
    return str == null || StringUtils.isBlank(str);
  }

  private static boolean isPredictionFarEnough(Integer minTimeFromBus, Prediction p) {
    // Strictly more than one minute beyond the minimum. Example: with a minimum of 5, a prediction
    // needs 7 minutes or more, and 6 is rejected.
    if (p.getMinutesInt() > minTimeFromBus + 1) {
      return true;
    }

    return false;
  }

  /**
   * No direction or predictions means we have nothing left
   */
  public static boolean noPredictionsExist(BodyPredictions bodyPredictions) {
    // A null or empty body counts as having no predictions.
    if (bodyPredictions != null && bodyPredictions.getPredictions() != null && bodyPredictions.getPredictions().size() != 0) {
      List<Predictions> allPredictions = bodyPredictions.getPredictions();
      if (allPredictions != null) {
        for (Predictions predictions : allPredictions) {
          // An entry with a blank no-predictions title counts as having predictions.
          if (!isNullOrEmpty(predictions.getDirTitleBecauseNoPredictions())) {
            // This one has no predictions, keep looking
            continue;
          } else {
            // There was one direction that had predictions, therefore we return false
            // "No Predictions Exist", i.e., there is at least one that has predictions
            return false;
          }
        }
      }
    }

    // If we get here, none of the predictions have any, so no predictions exist
    return true;
  }

  public static boolean noPredictionsFromNextbus(Predictions predictions) {
    // True when there are no directions, or when the feed gave a no-predictions title.
    return predictions == null || predictions.getDirections() == null || predictions.getDirections().isEmpty() || StringUtils.isNotBlank(predictions.getDirTitleBecauseNoPredictions());
  }

  /**
   * Given a list of predictions, remove those that duplicate a prediction in the given
   * predictions
   */
  public static List<Prediction> removeDuplicatePredictions(List<Prediction> shallowPredictions, Predictions deepPredictions) {
    // If either argument is null, the input list is returned as is.
    if (shallowPredictions == null || deepPredictions == null) {
      return shallowPredictions;
    }

    List<Prediction> filtered = new ArrayList<>();
    for (Prediction prediction : shallowPredictions) {
      // Order is kept for the predictions that remain. Duplicate checks may update passenger loads
      // in deepPredictions.
      if (!isDuplicatePrediction(prediction, deepPredictions)) {
        filtered.add(prediction);
        continue;
      }

      Logg.d(TAG, "Duplicate prediction found: " + prediction.getMinutesInt() + " minutes" + " for route " + deepPredictions.getRouteTag() + " and stop " + deepPredictions.getStopTag());
    }

    return filtered;
  }

  /**
   * sort predictions, self explanatory
   */
  public static void sort(List<Prediction> predictions) {
    // Sorts in place, soonest first. getSecondsInt() must be non-null for every non-null entry.
    Collections.sort(predictions, new Comparator<Prediction>() {
      @Override
      public int compare(Prediction p1, Prediction p2) {
        if (p1 == null || p2 == null) {
          return 0;
        }

        // Algorithm aims to sort by soonest predictions
        return p1.getSecondsInt().compareTo(p2.getSecondsInt());
      }
    });
  }

}

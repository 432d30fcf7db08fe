package com.evtania.transitnow.nextbusdata.validator;

import com.evtania.transitnow.location.LocationPermissionException;
import com.evtania.transitnow.nextbusdata.domain.models.Agency;

import java.util.List;

/**
 * Used for validating agency data exists and / or downloading it.
 */
public interface AgencyDataValidator {

    /**
     * The constant names travel as strings from doInBackground to onPostExecute, so renaming one
     * changes what is matched there.
     */
    enum AgencyValidationResult {
        PICK_AGENCY,
        DATA_READY,
        REQUIRES_DOWNLOAD,
        ERROR_EXCEPTION,
        OFFLINE,
        REQUIRES_LOCATION_PERMISSION
    }

    /**
     * Validates the agency data, remediating where possible.
     */
    boolean validateAgencyDataWithRemediation(String previousAgencyTag) throws AgencyDataValidatorException;

    List<Agency> getAgencyList();

    String getAgencyTag();

    void updateNextbusRealmVersion();

    String validateAgencyData(boolean promptUserToPickAgency) throws AgencyDataValidatorException, LocationPermissionException;
}

package com.evtania.transitnow.nextbusdata.validator;

import com.evtania.transitnow.nextbusdata.domain.models.Agency;

import java.util.List;

/**
 * A listener for the outcome of validating whether an agency is ready for use in the app.
 */
public interface AgencyDataValidatorListener {

    /**
     * Is invoked when the agency data is ready.
     *
     * @param agencyTag The agency that is ready for us to use.
     */
    void onAgencyDataReady(String agencyTag);

    /**
     * Is invoked when an agency's data needs to be downloaded.
     *
     * @param agencyTag The agency that should be downloaded.
     */
    void onAgencyRequiresDownload(String agencyTag);

    /**
     * Is invoked when an error occurs on validation for an agency.
     *
     * @param errorMessage The error message that occurred.
     */
    void onAgencyValidationError(String errorMessage);

    /**
     * Is invoked when we attempted to perform an agency validation but we are offline.
     */
    void onAgencyValidationOffline();

    /**
     * Is invoked when location permissions need to be requested from the user.
     */
    void onAskUserForLocationPermissions();

    /**
     * Is invoked when the user should pick an agency.
     *
     * @param agencies The list of agencies that we can pick from.
     */
    void onAskUserToPickAgency(List<Agency> agencies);
}

/*
 * Handles the outcome of sending an offer request. In every case it dismisses the progress dialog
 * and then switches the request activity's visibilityStatus. On success it fills the confirmation
 * text with the user's email and sends a tracking event for the offer's apartment. On failure it
 * stores the error in lastError and logs it. A cancellation by the network layer logs the
 * request's error and shows the Error state without touching lastError.
 */
package de.zenlara.meinjena.ui.activity

import de.zenlara.meinjena.R
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.manager.UserManager
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.ui.dialog.CustomDialog

/**
 * Completion listener for sending the offer request
 */

class RealEstateOfferRequestActivitySendOfferRequestCompletionListenerClosure(private val dialog: CustomDialog, private val activity: RealEstateOfferRequestActivity) : APIController.APIControllerCompletionListener {
    override fun requestWasCancelledByNetworkLayer(request: AbstractNetworkRequest?) {

        // The request and its error may both be null; the safe calls then log null instead of
        // throwing.
        TDLog.e(request?.getError()?.getMessage())

        dialog.dismiss()

        activity.visibilityStatus =
            RealEstateOfferRequestActivity.VisibilityStatus.Error
    }

    override fun finished(request: AbstractNetworkRequest?, success: Boolean, error: Error?) {

        dialog.dismiss()

        if (success) {

            TDLog.i("successfully sent message")

            // The success prefix string is a format pattern that takes the user's email as its
            // argument. It is set before the status switch, so the text is in place when the
            // success view appears.
            activity.realEstateOfferRequestSendSuccessTextView.text =
                String.format(
                    activity.getString(R.string.real_estate_offer_request_success_response_prefix),
                    UserManager.getInstance(activity).getUserEmail())

            activity.visibilityStatus =
                RealEstateOfferRequestActivity.VisibilityStatus.Success

            val apartmentId = activity.realEstateOfferSnippet.apartmentId

            TrackingManager.getInstance(activity).sendRealEstateOfferRequestEvent(apartmentId)

        } else {

            // The error may be null when the request fails without one; it is stored as is.
            activity.lastError = error

            TDLog.e(error?.getMessage())

            activity.visibilityStatus =
                RealEstateOfferRequestActivity.VisibilityStatus.Error
        }
    }
}

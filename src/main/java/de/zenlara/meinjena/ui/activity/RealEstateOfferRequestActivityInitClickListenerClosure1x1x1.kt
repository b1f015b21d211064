package de.zenlara.meinjena.ui.activity

import de.zenlara.meinjena.model.helper.RealEstateOfferRequestAdditionalUserData
import de.zenlara.meinjena.ui.dialog.PrivacyDialog

/**
 * encapsulate listener for closing privacy dialog and sending the real estate offer request to the remote server
 */

class RealEstateOfferRequestActivityInitClickListenerClosure1x1x1(private val activity: RealEstateOfferRequestActivity, private val additionalUserData: RealEstateOfferRequestAdditionalUserData?) : PrivacyDialog.DialogButtonClickedListener {

    override fun onClick(privacyDialog: PrivacyDialog) {

        activity.sendOfferRequest(additionalUserData)

        privacyDialog.dismiss()
    }
}

package de.zenlara.meinjena.ui.activity

import de.zenlara.meinjena.ui.dialog.PrivacyDialog

/**
 * Do nothing just dismiss the privacy dialog
 */

class RealEstateOfferRequestActivityInitClickListenerClosure1x1x2 : PrivacyDialog.DialogButtonClickedListener {

    override fun onClick(privacyDialog: PrivacyDialog) {

        privacyDialog.dismiss()
    }
}

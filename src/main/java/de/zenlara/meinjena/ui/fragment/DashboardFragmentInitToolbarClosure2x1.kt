/*
 * Adapts TopicsDialog clicks to the dashboard: each of the seven ClickListener callbacks forwards
 * to one DashboardFragment method with no extra logic, so the dialog needs only this listener and
 * not the fragment itself.
 */
package de.zenlara.meinjena.ui.fragment

import de.zenlara.meinjena.ui.dialog.TopicsDialog

class DashboardFragmentInitToolbarClosure2x1 internal constructor(private val dashboardFragment: DashboardFragment) : TopicsDialog.ClickListener {
    override fun onEmergencyLandingPageButtonClicked(){
        dashboardFragment.startEmegerncyNumberLandingPage()
    }
    override fun onNewsLandingPageButtonClicked() {
        dashboardFragment.startNewsLandingPage()
    }

    override fun onLivingLandingPageButtonClicked() {
        dashboardFragment.startLivingLandingPage()
    }

    override fun onMobilityLandingPageButtonClicked() {
        dashboardFragment.startMobilityLandingPage()
    }
    override fun onLeisureLandingPageButtonClicked(){
        dashboardFragment.startLeisureLandingPage()
    }
    override fun onLoginButtonClicked(){
        // Both account-related launches receive null for their single parameter, because the
        // dialog click supplies no value to pass.
        dashboardFragment.startLoginActivity(null)
    }
    override fun onAccountsButtonClicked(){
        dashboardFragment.startAccountsActivity(null)
    }
}

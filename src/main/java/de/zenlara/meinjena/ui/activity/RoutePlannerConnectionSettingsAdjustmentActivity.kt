package de.zenlara.meinjena.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import de.zenlara.meinjena.R
import de.zenlara.meinjena.events.RoutePlannerInputValidatedEvent
import de.zenlara.meinjena.manager.RoutePlannerCacheManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.ui.adapter.RoutePlannerConnectionSettingsViewPagerAdapter
import de.zenlara.meinjena.ui.fragment.RoutePlannerConnectionSettingsDatePickerFragment
import de.zenlara.meinjena.ui.fragment.RoutePlannerConnectionSettingsLiveSearchFragment

/**
 * Activity to adjust the existing RoutePlannerConnectionSettings.
 */
class RoutePlannerConnectionSettingsAdjustmentActivity : RoutePlannerConnectionSettingsActivity() {

    /**
     * The Extra Fields to use with the Intent that formed this Activity.
     */
    object Extra {
        /**
         * The index of the page to start at.
         */
        val INITIAL_VIEW_PAGER_POSITION: String = "INITIAL_VIEW_PAGER_POSITION"
    }

    /**
     * The ResultExtra Fields to use with onActivityResult.
     */
    object ResultExtra {
        /**
         * The result key for if the ConnectionSettings has been changed.
         */
        val ROUTE_PLANNER_CONNECTION_SETTINGS_CHANGED_RESULT_EXTRA_KEY: String = "ROUTE_PLANNER_CONNECTION_SETTINGS_CHANGED"
    }

    /**
     * Holds onto the count of the amount of times the RoutePlannerInputValidatedEvent was fired
     * with true.
     */
    private var inputValidatedEventCount = 0

    /**
     * On activity creation, setup up the Activity layout.
     *
     * @param savedInstanceState A Bundle for all the instance Data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Setup the RoutePlannerConnectionSettingsView from the CacheManager
        routePlannerConnectionSettingsView.setupFromCacheManager()

        //Wait for the ViewPager's layout run before taking the index.
        routePlannerConnectionSettingsViewPager.post {
            //Then wait for the RoutePlannerConnectionSettingsView as well.
            routePlannerConnectionSettingsView.post {
                //Select the to use page from the "Extra" item with the key "INITIAL_VIEW_PAGER_POSITION"
                val initialViewPagerPosition = intent.getIntExtra(Extra.INITIAL_VIEW_PAGER_POSITION, -1)
                if(initialViewPagerPosition == RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN){ //Show the Origin Page.
                    routePlannerConnectionSettingsView.setOriginFocus()

                    //Tracking
                    TrackingManager.getInstance(this).trackRoutePlannerConnectionSettingsEditOriginPageImpression()
                }else if(initialViewPagerPosition == RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION){ //Show the Destination Page.
                    routePlannerConnectionSettingsView.setDestinationFocus()

                    //Tracking
                    TrackingManager.getInstance(this).trackRoutePlannerConnectionSettingsEditDestinationPageImpression()
                }else if(initialViewPagerPosition == RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DATE_PICKER){ //Display the Date picker page.
                    routePlannerConnectionSettingsView.setPerformDateContainerClick()

                    //Tracking
                    TrackingManager.getInstance(this).trackRoutePlannerConnectionSettingsEditTimePageImpression()
                }
            }
        }
    }

    /**
     * Sets the previous and selected data (like the time) on the LiveView Fragments.
     */
    override fun setInitialFragmentData(){
        //Wait for the ViewPager's layout run before accessing its fragments.
        routePlannerConnectionSettingsViewPager.post {
            //Get the current RoutePlannerConnectionSettings
            val routePlannerCacheManager = RoutePlannerCacheManager.getInstance(this)
            val originStation = routePlannerCacheManager.getOriginStation()
            val originLocation = routePlannerCacheManager.getOriginLocation()

            //Update the originFragment
            if(originStation != null){
                val originFragment = routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN)
                if(originFragment is RoutePlannerConnectionSettingsLiveSearchFragment){
                    originFragment.setStation(originStation)
                }
            }else if(originLocation != null){
                val originFragment = routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_ORIGIN)
                if(originFragment is RoutePlannerConnectionSettingsLiveSearchFragment){
                    originFragment.setLocation(originLocation)
                }
            }

            //Update the destinationFragment
            val destinationStation = routePlannerCacheManager.getDestinationStation()
            val destinationLocation = routePlannerCacheManager.getDestinationLocation()
            if(destinationStation != null){
                val destinationFragment = routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION)
                if(destinationFragment is RoutePlannerConnectionSettingsLiveSearchFragment){
                    destinationFragment.setStation(destinationStation)
                }
            }else if(destinationLocation != null){
                val destinationFragment = routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DESTINATION)
                if(destinationFragment is RoutePlannerConnectionSettingsLiveSearchFragment){
                    destinationFragment.setLocation(destinationLocation)
                }
            }

            //Update the dateFragment
            val timeType = routePlannerCacheManager.getTimeType()
            val date = routePlannerCacheManager.getDate()
            if(timeType != null && date != null){
                val dateFragment = routePlannerConnectionSettingsViewPagerAdapter.getFragment(RoutePlannerConnectionSettingsViewPagerAdapter.VIEW_PAGER_POSITION_LIVE_SEARCH_DATE_PICKER)
                if(dateFragment is RoutePlannerConnectionSettingsDatePickerFragment){
                    dateFragment.setDate(date, timeType)
                }
            }
        }
    }

    /**
     * On activity start, trigger the validation of the inputs.
     */
    override fun onStart() {
        super.onStart()

        //Trigger validation of the inputs.
        RoutePlannerCacheManager.getInstance(this).validateInputs()
    }

    /**
     * When the current activity will be finished, use a fade transition.
     */
    override fun onPause() {
        super.onPause()

        //If the activity will be finished, fade in.
        if (isFinishing) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    /**
     * Commits the changed settings, returns them as result and exits the Activity.
     */
    override fun startRoutePlannerAndFinish() {
        //Save RoutePlannerConnectionSettings
        RoutePlannerCacheManager.getInstance(this).commitChanges()

        //Add the extra result field for if the RoutePlannerConnectionSettings have been changed.
        val intent = Intent()
        intent.putExtra(ResultExtra.ROUTE_PLANNER_CONNECTION_SETTINGS_CHANGED_RESULT_EXTRA_KEY, true)

        //Set a result for the start Activity to change.
        setResult(Activity.RESULT_OK, intent)

        //Finish this Activity
        finish()

        //Use a fade transition
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Event subscriber that stores if the inputs are valid and finishes the Activity once enough
     * validated events have been received.
     */
    override fun onEvent(event: RoutePlannerInputValidatedEvent) {
        //Count the validated events.
        if(event.validated && ++inputValidatedEventCount > 3) {
            startRoutePlannerAndFinish()
        }

        //Store if we are valid
        validInputs = event.validated
    }
}

/*
 * Extensions for MainTabBar that keep one NavHostFragment per navigation graph, tagged by list
 * position. setupWithNavController finds or creates those hosts, attaches the selected one and
 * detaches the rest. It tracks the current tab in local variables that its tab listener and
 * back-stack listener share, and publishes the active NavController through LiveData.
 * handleDeepLinks reuses the same tags and helpers, so both functions must get the same graph list
 * in the same order. The helpers commit with commitNow, so each host and its NavController exist
 * before the next step reads them.
 */
package de.zenlara.meinjena.ui.navigation

import android.content.Intent
import android.util.SparseArray
import androidx.core.util.forEach
import androidx.core.util.set
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.NavHostFragment
import de.zenlara.meinjena.ui.view.MainTabBar

/**
 * Gives every tab of the [MainTabBar] its own [NavHostFragment] with its own back stack
 * (one navigation graph per tab, the graph id is the tab identifier). The host of the selected tab
 * is attached, the others are detached. The back stack of the fragment manager only holds the
 * switch away from the first tab, so back from another tab returns to the first one.
 *
 * @return the [NavController] of the selected tab
 */
fun MainTabBar.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {

    // Keys are the inflated graph's id, which is also the tab identifier; values are the
    // "bottomNavigation#index" tags.
    val graphIdToTagMap = SparseArray<String>()
    val selectedNavController = MutableLiveData<NavController>()
    // Filled in on the first loop pass; 0 stands in only until then.
    var firstFragmentGraphId = 0

    navGraphIds.forEachIndexed { index, navGraphId ->
        val fragmentTag = getFragmentTag(index)
        val navHostFragment = obtainNavHostFragment(fragmentManager, fragmentTag, navGraphId, containerId)
        val graphId = navHostFragment.navController.graph.id
        if (index == 0) {
            firstFragmentGraphId = graphId
        }
        graphIdToTagMap[graphId] = fragmentTag

        // Only the host of the selected tab is attached; all others are detached at once.
        if (this.selectedItemId == graphId) {
            selectedNavController.value = navHostFragment.navController
            // Only the first tab is made the primary navigation fragment at this point.
            attachNavHostFragment(fragmentManager, navHostFragment, index == 0)
        } else {
            detachNavHostFragment(fragmentManager, navHostFragment)
        }
    }

    // Captured and changed by the listeners below; it always holds the tag of the tab on screen.
    var selectedItemTag = graphIdToTagMap[this.selectedItemId]
    val firstFragmentTag = graphIdToTagMap[firstFragmentGraphId]
    var isOnFirstFragment = selectedItemTag == firstFragmentTag

    addViewListener(object : MainTabBar.Listener {
        override fun onTabSelected(newIndex: Int, identifier: Int) {
            // Once state is saved, a commit would throw, so the tap is ignored.
            if (fragmentManager.isStateSaved) return
            val newlySelectedItemTag = graphIdToTagMap[identifier] ?: return
            // Same tab: nothing happens here, because onTabReSelected handles that case.
            if (selectedItemTag == newlySelectedItemTag) return

            // back to the first tab: pop everything above it
            fragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as NavHostFragment

            // Returning to the first tab needs no transaction, because the pop above already
            // restored it. Example with tabs 0, 1, 2: going from 0 to 2 attaches 2, detaches 0 and
            // 1 and pushes one entry named after tab 0's tag. Then going to 1 pops that entry
            // (back to 0) and pushes a new one, so there is never more than one entry.
            if (firstFragmentTag != newlySelectedItemTag) {
                fragmentManager.beginTransaction()
                    .attach(selectedFragment)
                    .setPrimaryNavigationFragment(selectedFragment)
                    .apply {
                        graphIdToTagMap.forEach { _, fragmentTagIter ->
                            if (fragmentTagIter != newlySelectedItemTag) {
                                fragmentManager.findFragmentByTag(fragmentTagIter)?.let { detach(it) }
                            }
                        }
                    }
                    .addToBackStack(firstFragmentTag)
                    .setReorderingAllowed(true)
                    .commit()
            }
            selectedItemTag = newlySelectedItemTag
            isOnFirstFragment = selectedItemTag == firstFragmentTag
            // Observers switch to the new tab's controller only after the transaction is queued.
            selectedNavController.value = selectedFragment.navController
        }

        override fun onTabReSelected(newIndex: Int, identifier: Int) {
            // reselection returns to the start destination of the tab
            val newlySelectedItemTag = graphIdToTagMap[identifier] ?: return
            val selectedFragment = fragmentManager.findFragmentByTag(newlySelectedItemTag) as? NavHostFragment ?: return
            val navController = selectedFragment.navController
            // Pops down to the start destination and keeps it (not inclusive).
            navController.popBackStack(navController.graph.startDestinationId, false)
        }
    })

    // each NavHostFragment handled the activity's deep link when its graph was set: select the tab holding it
    graphIdToTagMap.forEach { graphId, tag ->
        val graph = (fragmentManager.findFragmentByTag(tag) as? NavHostFragment)?.navController?.graph
        // Only a tab that is not already selected is switched to.
        if (graph?.hasDeepLink(NavDeepLinkRequest(intent)) == true && this.selectedItemId != graphId) {
            selectItemForIdentifier(graphId)
        }
    }

    fragmentManager.addOnBackStackChangedListener {
        // When back removes the first-tab entry while another tab was shown, the bar is moved back
        // to the first tab, matching the fragments that the pop restored.
        if (!isOnFirstFragment && !fragmentManager.isOnBackStack(firstFragmentTag)) {
            selectItemForIdentifier(firstFragmentGraphId)
        }
        selectedNavController.value?.let { controller ->
            if (controller.currentDestination == null) {
                controller.navigate(controller.graph.id)
            }
        }
    }
    return selectedNavController
}

/**
 * Lets the navigation graphs handle the deep link of the [intent] and selects the tab whose graph
 * handled it.
 */
fun MainTabBar.handleDeepLinks(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
) {
    navGraphIds.forEachIndexed { index, navGraphId ->
        val fragmentTag = getFragmentTag(index)
        val navHostFragment = obtainNavHostFragment(fragmentManager, fragmentTag, navGraphId, containerId)
        val graphId = navHostFragment.navController.graph.id
        // Creates any missing host first, and selects the tab whose graph handles the intent,
        // unless it is already selected.
        if (navHostFragment.navController.handleDeepLink(intent) && this.selectedItemId != graphId) {
            selectItemForIdentifier(graphId)
        }
    }
}

private fun detachNavHostFragment(fragmentManager: FragmentManager, navHostFragment: NavHostFragment) {
    // commitNow makes the detach take effect before the caller continues.
    fragmentManager.beginTransaction()
        .detach(navHostFragment)
        .commitNow()
}

private fun attachNavHostFragment(fragmentManager: FragmentManager, navHostFragment: NavHostFragment,
                                  isPrimaryNavFragment: Boolean) {
    // Attaches synchronously; the primary-navigation flag is set only when asked for.
    fragmentManager.beginTransaction()
        .attach(navHostFragment)
        .apply {
            if (isPrimaryNavFragment) {
                setPrimaryNavigationFragment(navHostFragment)
            }
        }
        .commitNow()
}

private fun obtainNavHostFragment(fragmentManager: FragmentManager, fragmentTag: String,
                                  navGraphId: Int, containerId: Int): NavHostFragment {
    // Reuses the fragment by tag alone, whatever graph it was built with; after recreation this
    // keeps each tab's back stack.
    val existingFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
    existingFragment?.let { return it }

    // A new host is added synchronously, so its navController and graph are available as soon as
    // this returns.
    val navHostFragment = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction()
        .add(containerId, navHostFragment, fragmentTag)
        .commitNow()
    return navHostFragment
}

private fun FragmentManager.isOnBackStack(backStackName: String): Boolean {
    val backStackCount = backStackEntryCount
    for (index in 0 until backStackCount) {
        // A linear search by entry name; an entry without a name never matches.
        if (getBackStackEntryAt(index).name == backStackName) {
            return true
        }
    }
    return false
}

/**
 * The tag depends only on the position, so reordering navGraphIds would link a tab to the host of
 * another graph.
 */
private fun getFragmentTag(index: Int) = "bottomNavigation#$index"

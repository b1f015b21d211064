/*
 * Builds a vertical stack of QuickLinkFragment cards, one per section, from the list selected by
 * the fragment type. newInstance stores the type in the arguments, and onCreate reads it back.
 * onActivityCreated then calls setup, which loads the sections and adds one child card per section
 * to the container. Each card is told whether it is the first or the last in the stack.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.zenlara.meinjena.R
import de.zenlara.meinjena.manager.QuickLinkManager
import de.zenlara.meinjena.model.middleware.entities.SectionedQuickLinks

/**
<h1>Combines several cards (implemented by [QuickLinkFragment]) in one.</h1>
<p>
Should for example refresh icon or content.<br>
</p>
 * **/
class SectionedQuickLinkFragment : BaseFragment() {

    object Extra {
        const val FRAGMENT_TYPE_KEY = "type"

        /** Defined  fragment's types for refresh data. Have to add to this section new types. **/
        const val LIVING_LANDING_PAGE = 1
    }

    /**
     * getInt returns 0 when the key is absent, and 0 matches no Extra type, so a fragment created
     * without newInstance shows no cards.
     */
    private var fragmentType = 0

    private var sectionedQuickLinkItems : MutableList<SectionedQuickLinks> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            fragmentType = bundle.getInt(SectionedQuickLinkFragment.Extra.FRAGMENT_TYPE_KEY)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sectioned_quick_links, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setup()
    }

    private fun setup() {
        context?.let { context ->
            when (fragmentType) {
                // Only this type loads sections; any other type leaves the list empty and adds
                // nothing.
                Extra.LIVING_LANDING_PAGE -> {
                    sectionedQuickLinkItems = QuickLinkManager.getInstance().getLivingLandingPageQuickLinks(context)
                }
                else -> {}
            }
        }
        val container = view?.findViewById<ViewGroup>(R.id.sectionedQuickLinksContainer)
        // Child fragments already in childFragmentManager, for example after the fragment is
        // recreated, would otherwise be stacked a second time; the sections are still loaded
        // before this check.
        if (childFragmentManager.fragments.isNotEmpty()) return
        // With three sections, index 0 gets first=true and index 2 gets last=true; a single
        // section gets both flags true.
        sectionedQuickLinkItems.forEachIndexed { index, sectionedQuickLink ->
            val newFragment = QuickLinkFragment.newInstance(
                sectionedQuickLink.id,
                (index == 0),
                (index == (sectionedQuickLinkItems.size - 1)),
                sectionedQuickLink.title)
            // Without an inflated view there is no container, and the card is silently skipped.
            container?.let {
                childFragmentManager.beginTransaction().add(
                    container.id,
                    newFragment
                ).commit()
            }
        }

    }

    companion object {
        /**
         * Creates a new instance for the given fragment type.
         *
         * @return A new instance of fragment SectionedQuickLinkFragment.
         */
        fun newInstance(
            type: Int
        ) =
            SectionedQuickLinkFragment().apply {
                // Inside this apply, this is the Bundle, while arguments is the enclosing
                // fragment's property.
                Bundle().apply {
                    putInt(Extra.FRAGMENT_TYPE_KEY, type)
                    arguments = this
                }
            }
    }
}

/*
 * Shows a titled, horizontal strip of quick links whose content depends on a numeric page type
 * passed in the fragment arguments. A factory stores the type, padding flags and title in a
 * Bundle, onCreate copies them into fields, and once the activity exists setup builds the list.
 * setup sets the title, adjusts the RecyclerView's layout, loads the links for the type from
 * QuickLinkManager and binds them to a QuickLinksListAdapter. It then turns adapter clicks into
 * detail pages and plays a short forward-and-back scroll. Parking clicks are passed to an optional
 * Listener.
 */
package de.zenlara.meinjena.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.zenlara.meinjena.R
import de.zenlara.meinjena.manager.QuickLinkManager
import de.zenlara.meinjena.model.middleware.entities.QuickLinkItem
import de.zenlara.meinjena.ui.activity.BaseActivity
import de.zenlara.meinjena.ui.adapter.QuickLinksListAdapter
import de.zenlara.meinjena.util.extensions.addExclusionsForGestureNavigation
import de.zenlara.meinjena.util.extensions.fromDptoPx
import rx.Subscriber

class QuickLinkFragment : BaseFragment() {

    /**
     * Receives parking clicks that setup relays from QuickLinkManager's own listener after a link
     * is opened.
     */
    interface Listener {
        fun onParkingClicked()
    }

    companion object {
        /**
         * Stores only the type in the arguments, so the padding flags stay false and the title
         * stays null. The listener is put straight into a field rather than into the Bundle.
         */
        fun newInstance(fragmentType: Int,
                        mobilityQuickLinkListener: Listener? = null): QuickLinkFragment {
            val args = Bundle()
            args.putInt(Extra.FRAGMENT_TYPE_KEY, fragmentType)

            val fragment = QuickLinkFragment()
            fragment.arguments = args
            fragment.mobilityQuickLinkListener = mobilityQuickLinkListener
            return fragment
        }

        /**
         * Sets no listener, so parking clicks from this instance reach nobody unless
         * mobilityQuickLinkListener is assigned later.
         */
        fun newInstance(fragmentType: Int,
                        leftPaddingEnabled: Boolean,
                        rightPaddingEnabled: Boolean,
                        title: String?): QuickLinkFragment {
            val args = Bundle()
            args.putInt(Extra.FRAGMENT_TYPE_KEY, fragmentType)
            args.putBoolean(Extra.FRAGMENT_LEFT_PADDING_ENABLED_KEY, leftPaddingEnabled)
            args.putBoolean(Extra.FRAGMENT_RIGHT_PADDING_ENABLED_KEY, rightPaddingEnabled)
            args.putString(Extra.FRAGMENT_TITLE_KEY, title)

            val fragment = QuickLinkFragment()
            fragment.arguments = args
            return fragment
        }
    }

    object Extra {
        const val FRAGMENT_TYPE_KEY = "type"
        const val FRAGMENT_LEFT_PADDING_ENABLED_KEY = "leftPadding"
        const val FRAGMENT_RIGHT_PADDING_ENABLED_KEY = "rightPadding"
        const val FRAGMENT_TITLE_KEY = "title"

        /**
         * Page types matched in setup. Any other value loads no links, including 0, which is what
         * getInt returns when the key is missing.
         */
        const val MOBILITY_LANDING_PAGE = 3
        const val LEISURE_LANDING_PAGE = 4
        const val LIVING_LANDING_PAGE_SERVICE = 10001
        const val LIVING_LANDING_PAGE_CITY_JENA = 10002
    }

    var mobilityQuickLinkListener: Listener? = null

    private var fragmentType: Int = 0
    private var leftPaddingEnabled = false
    private var rightPaddingEnabled = false
    private var sectionHeaderTitle: String? = null
    private var quickLinksListAdapter: QuickLinksListAdapter? = null
    /**
     * Starts as an empty list, so an unmatched type still gives the adapter a valid, empty list.
     */
    private var quickLinkItems: List<QuickLinkItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, every field keeps its default: type 0, no padding and no title.
        arguments?.let {
            this.fragmentType = it.getInt(Extra.FRAGMENT_TYPE_KEY)
            this.leftPaddingEnabled = it.getBoolean(Extra.FRAGMENT_LEFT_PADDING_ENABLED_KEY, false)
            this.rightPaddingEnabled = it.getBoolean(Extra.FRAGMENT_RIGHT_PADDING_ENABLED_KEY, false)
            this.sectionHeaderTitle = it.getString(Extra.FRAGMENT_TITLE_KEY, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_quick_links, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.setup()
    }

    private fun setup() {
        this.setupTitle()

        // If the view is missing, setup stops after the title step, so no adapter is created and
        // no clicks are subscribed.
        val recyclerView = this.view?.findViewById<RecyclerView>(R.id.quick_links_recycler_view)
                ?: return
        recyclerView.addExclusionsForGestureNavigation()
        this.adjustRecyclerAsNonScrollingChildIfNecessary(recyclerView)
        this.adjustPadding(recyclerView)

        // This when has no else branch, so an unknown type leaves quickLinkItems as it was.
        when (this.fragmentType) {
            Extra.MOBILITY_LANDING_PAGE ->
                this.quickLinkItems = QuickLinkManager.getInstance().getMobilityLandingPageQuickLinks(this.requireContext())
            Extra.LEISURE_LANDING_PAGE ->
                this.quickLinkItems = QuickLinkManager.getInstance().getLeisureLandingPageQuickLinks(this.requireContext())
            Extra.LIVING_LANDING_PAGE_SERVICE ->
                this.quickLinkItems = QuickLinkManager.getInstance().getLivingLandingPageServiceQuickLinks(this.requireContext())
            Extra.LIVING_LANDING_PAGE_CITY_JENA ->
                this.quickLinkItems = QuickLinkManager.getInstance().getLivingLandingPageCityJenaQuickLinks(this.requireContext())
        }

        this.quickLinksListAdapter = QuickLinksListAdapter(this.quickLinkItems)
        // HORIZONTAL with reverseLayout false lays the links out from left to right.
        val linearLayoutManager = LinearLayoutManager(this.activity?.applicationContext,
                LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = this.quickLinksListAdapter

        // Each click is turned into a detail page for the clicked item. Nothing happens when the
        // host activity is not a BaseActivity.
        this.quickLinksListAdapter?.positionClicks?.subscribe(object : Subscriber<QuickLinksListAdapter.ClickCallback>() {
            override fun onCompleted() {}
            override fun onError(e: Throwable) {}
            override fun onNext(clickCallback: QuickLinksListAdapter.ClickCallback) {
                val baseActivity = this@QuickLinkFragment.activity as? BaseActivity
                if (baseActivity != null) {
                    val quickLinkManager = QuickLinkManager.getInstance()
                    quickLinkManager.showDetailPage(baseActivity,
                            clickCallback.quickLinkItem,
                            object : QuickLinkManager.Listener {
                                override fun onParkingClicked() {
                                    this@QuickLinkFragment.mobilityQuickLinkListener?.onParkingClicked();
                                }
                            })
                }
            }
        })

        // Scroll forward once and back again after the list is laid out
        val scrollDistance = 100.fromDptoPx()
        // The second scroll is posted 600 ms later, the same as the first scroll's duration, so it
        // starts as the forward scroll ends. The two distances cancel out, leaving the list back
        // where it started.
        recyclerView.post {
            recyclerView.smoothScrollBy(scrollDistance, 0, AccelerateDecelerateInterpolator(), 600)
            recyclerView.postDelayed(
                    {
                        recyclerView.smoothScrollBy(-scrollDistance, 0, AccelerateDecelerateInterpolator(), 600)
                    }, 600)
        }
    }

    private fun adjustRecyclerAsNonScrollingChildIfNecessary(recyclerView: RecyclerView) {
        // Only runs when at least one padding flag is set. The list then stops taking part in
        // nested scrolling and is sized to its content instead of its parent's width.
        if (this.rightPaddingEnabled || this.leftPaddingEnabled) {
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.setHasFixedSize(false)

            val layoutParams = recyclerView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            recyclerView.layoutParams = layoutParams
        }
    }

    /**
     * Shows the TextView only when a title was passed. A null title hides it with GONE, so it
     * takes up no space.
     */
    private fun setupTitle() {
        val section = this.view?.findViewById<TextView>(R.id.quick_links_section_title_text_view)
        if (section != null) {
            if (this.sectionHeaderTitle != null) {
                section.visibility = View.VISIBLE
                section.text = this.sectionHeaderTitle
            } else {
                section.visibility = View.GONE
            }
        }
    }

    /**
     * Keeps the top and bottom padding from the layout unchanged. A side whose flag is off gets
     * zero padding.
     */
    private fun adjustPadding(view: View) {
        view.setPadding(
                if (this.leftPaddingEnabled) view.paddingLeft else 0,
                view.paddingTop,
                if (this.rightPaddingEnabled) view.paddingLeft else 0,
                view.paddingBottom)
    }
}

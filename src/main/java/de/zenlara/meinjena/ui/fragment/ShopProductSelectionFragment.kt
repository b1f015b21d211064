/*
 * Shows the products of the selected shop subcategory in a three-column grid, lets the user raise
 * or lower a count per product, and offers reset, checkout and an optional info page. All
 * selection state lives in ShopProductSelectionManager. The fragment only reads that state and
 * asks the manager to change it, then redraws through refreshViews. refreshViews pushes products,
 * counts and discount text into the adapter and recomputes the checkout and reset buttons. The
 * binding exists only between onCreateView and onDestroyView, so every view access goes through it
 * null-safely. A shop sync event asks the manager to refresh and redraws only while a view still
 * exists.
 */
package de.zenlara.meinjena.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentShopProductSelectionBinding
import de.zenlara.meinjena.events.OnShopSyncingEvent
import de.zenlara.meinjena.manager.ShopProductSelectionManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.ShopProduct
import de.zenlara.meinjena.service.ValidationCheckHelper
import de.zenlara.meinjena.ui.activity.ShopCheckoutWebViewActivity
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.ui.adapter.ShopProductSelectionAdapter
import de.zenlara.meinjena.ui.navigation.fragments.AbstractNavigationTopFragment
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.MeinJenaDefines
import de.zenlara.meinjena.util.NumberFormatHelper

import rx.Subscriber

class ShopProductSelectionFragment : AbstractNavigationTopFragment() {

    /**
     * Item animator with change animations switched off, so an item rebound after a count change
     * is updated in place rather than animated as a change.
     */
    class CustomAnimationItemAnimator : DefaultItemAnimator() {
        init {
            supportsChangeAnimations = false
        }
    }

    /**
     * Holds the inflated layout; it is null before onCreateView and after onDestroyView, which is
     * why every use below goes through a safe call.
     */
    private var binding: FragmentShopProductSelectionBinding?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed so that onCreateOptionsMenu is called and the info item can be added.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop_product_selection, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupRecyclerView must attach the adapter before refreshViews, because
        // refreshRecyclerView only fills an adapter that is already set on the RecyclerView.
        setupResetButton()
        setupCheckoutButton()
        setupRecyclerView()
        refreshViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view hierarchy reference; view updates requested after this point are skipped
        // by the null-safe calls.
        binding = null
    }

    private fun setupResetButton() {
        binding?.shopProductSelectionResetButton?.setOnClickListener {
            // Clears all counts in the manager, then redraws so the list, the price button and
            // this button reflect the empty selection.
            ShopProductSelectionManager.getInstance(context).resetTicketSelection()
            refreshViews()
        }
    }

    private fun setupCheckoutButton() {
        binding?.shopProductSelectionCheckoutButton?.let {
            it.setOnClickListener {
                // The checkout screen is opened only from the lambda passed in, so whether it
                // opens depends on ValidationCheckHelper calling it for the ShopProductCheckout
                // check.
                ValidationCheckHelper.checkValidationStates(baseActivity as AppCompatActivity, this@ShopProductSelectionFragment, ValidationCheckHelper.ValidationType.ShopProductCheckout, null, true) {
                    startActivity(Intent(this@ShopProductSelectionFragment.context, ShopCheckoutWebViewActivity::class.java))
                }
            }
        }
    }

    /**
     * Single redraw path used after every selection change: list data first, then the checkout
     * button text and visibility, then the reset button.
     */
    private fun refreshViews() {
        refreshRecyclerView()
        upateButtonTextAndVisibility()
        updateResetVisibility()
    }

    private fun refreshRecyclerView() {
        val tickets = ShopProductSelectionManager.getInstance(context).selectedShopSubcategory?.shopProducts
        val discountText = ShopProductSelectionManager.getInstance(context).selectedShopSubcategory?.discountInformationText

        // With no selected subcategory, or no products in it, the adapter keeps whatever it last
        // showed.
        if (tickets != null) {
            (binding?.shopProductSelectionRecyclerView?.adapter as? ShopProductSelectionAdapter)?.let {
                it.setData(tickets, ShopProductSelectionManager.getInstance(context).countForTicketId, discountText)
            }
        }
    }

    private fun setupRecyclerView(){
        val adapter = ShopProductSelectionAdapter()
        // Three columns: product cells take one span each, while VAT and discount rows take all
        // three. For example, item types CONTENT, CONTENT, CONTENT, VAT give one full row of
        // products followed by a full-width VAT row.
        val manager = androidx.recyclerview.widget.GridLayoutManager(context, 3)
        val spanCount = manager.spanCount
        manager.spanSizeLookup = object : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                when (adapter.getItemViewType(position)) {
                    ShopProductSelectionAdapter.CONTENT_VIEW_TYPE -> return 1
                    ShopProductSelectionAdapter.VAT_VIEW_TYPE -> return spanCount
                    ShopProductSelectionAdapter.DISCOUNT_INFORMATION_VIEW_TYPE -> return spanCount
                    else -> return -1
                }
            }
        }

        binding?.shopProductSelectionRecyclerView?.layoutManager = manager
        binding?.shopProductSelectionRecyclerView?.setHasFixedSize(true)
        binding?.shopProductSelectionRecyclerView?.adapter = adapter
        binding?.shopProductSelectionRecyclerView?.itemAnimator = CustomAnimationItemAnimator()

        // Each plus click carries a position and a product. Only the product uid is used, to raise
        // its count in the manager before a full redraw. Completion and errors are ignored.
        adapter.increaseClicks.subscribe(object  : Subscriber<Pair<Int, ShopProduct>>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(ticketForPosition: Pair<Int, ShopProduct>) {
                ShopProductSelectionManager.getInstance(context).increaseTicketCountByOne(ticketForPosition.second.uid)
                refreshViews()
            }
        })

        // Mirror of the increase path, lowering the count stored for the product's uid.
        adapter.decreaseClicks.subscribe(object : Subscriber<Pair<Int, ShopProduct>>() {
            override fun onNext(ticketForPosition: Pair<Int, ShopProduct>) {
                ShopProductSelectionManager.getInstance(context).decreaseTicketCountByOne(ticketForPosition.second.uid)
                refreshViews()
            }

            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }


        })
    }

    private fun updateResetVisibility() {
        val selectedCount = ShopProductSelectionManager.getInstance(context).getSelectedTicketCount()
        // Reset is shown only when something is selected: a count of 0 gives GONE, a count of 2
        // gives VISIBLE.
        binding?.shopProductSelectionResetButton?.visibility = if (selectedCount == 0) View.GONE else View.VISIBLE
    }

    private fun upateButtonTextAndVisibility() {
        val priceAndCurrency = ShopProductSelectionManager.getInstance(context).getSelectedProductsPrice()
        val count = ShopProductSelectionManager.getInstance(context).getSelectedTicketCount()

        // The button is hidden when the manager returns no price pair, a pair with no currency, or
        // zero selected tickets, so in the else branch both amount and currency are present.
        if (priceAndCurrency?.second == null || count == 0) {
            binding?.shopProductSelectionCheckoutButton?.visibility = View.GONE
        } else {
            binding?.shopProductSelectionCheckoutButton?.visibility = View.VISIBLE

            val buttonTextStringFormat = getString(R.string.shop_product_selection_purchase_checkout_button_text)
            // The localized template receives a single argument: the amount formatted together
            // with its currency by NumberFormatHelper.
            val buttonText = String.format(buttonTextStringFormat, NumberFormatHelper.formatCurrencyNumber(priceAndCurrency.first, priceAndCurrency.second))
            binding?.shopProductSelectionCheckoutButton?.text = buttonText
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reacts only to a successful LOGIN result. The dialog appears only when the result also
        // carries SUCCESS_BOOLEAN set to true; a missing intent or extra counts as not logged in.
        if (requestCode == MeinJenaDefines.RequestCode.LOGIN.ordinal && resultCode == Activity.RESULT_OK) {
            var isLoggedIn = false

            if (data != null && data.hasExtra("SUCCESS_BOOLEAN")) {
                isLoggedIn = data.getBooleanExtra("SUCCESS_BOOLEAN", false)
            }

            if (isLoggedIn) {
                DialogHelper.showMjLoginSuccessfulDialog(baseActivity as AppCompatActivity)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val selectedShopSubcategory = ShopProductSelectionManager.getInstance(context).selectedShopSubcategory

        // The info button is only displayed if an info URL is provided.
        if (!selectedShopSubcategory?.infoUrl.isNullOrEmpty()) {
            inflater.inflate(R.menu.shop_info, menu)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.shopInfoMenuItem -> {
                val selectedShopSubcategory = ShopProductSelectionManager.getInstance(context).selectedShopSubcategory
                // A null URL skips this block, and the call then falls through to the superclass.
                // The extras tell WebViewActivity to show the page title, which URL to load and to
                // use the white header.
                selectedShopSubcategory?.infoUrl?.let {
                    val activityStartIntent = Intent(context, WebViewActivity::class.java)
                    activityStartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activityStartIntent.putExtra("ShowWebPageTitle", true)
                    activityStartIntent.putExtra("TargetUrl", it)
                    activityStartIntent.putExtra("WhiteHeaderStyle", true)
                    context?.startActivity(activityStartIntent)

                    return true
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun getTitle(): String {
        return ""
    }

    /**
     * Sends the current subcategory name to the tracking manager, or null when none is selected.
     * This class itself never calls this method.
     */
    fun trackShopProductSelectionPageImpression() {
        val selectedShopSubcategory = ShopProductSelectionManager.getInstance(context).selectedShopSubcategory
        TrackingManager.getInstance(context).trackShopProductSelectionPageImpression(selectedShopSubcategory?.name)
    }

    public override fun onEventMainThread(event: OnShopSyncingEvent) {
        // The manager reports back through the listener once it has refreshed. The view check
        // skips the redraw if the callback arrives after the view was destroyed.
        ShopProductSelectionManager.getInstance(context).refreshAfterShopSync(object : ShopProductSelectionManager.ShopProductSelectionRefreshListener {
            override fun shopProductRefreshByShopSync() {
                if (view != null) {
                    refreshViews()
                }
            }
        })
    }
}

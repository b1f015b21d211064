/*
 * Shows the emergency numbers list, loaded asynchronously, and lets the user dial a number or open
 * its detail screen. onCreate inflates the binding, sets up the list and its click streams, then
 * calls refreshViews, which starts the load. The loaded result goes through refreshRecyclerView,
 * which switches the screen between the list and a no-content text by calling setState. Asset
 * download events are passed on to the adapter so it can update its cells.
 */
package de.zenlara.meinjena.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityEmergencyNumberLandingPageBinding
import de.zenlara.meinjena.events.OnAssetDownloadedEvent
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.EmergencyNumberManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.middleware.entities.EmergencyNumber
import de.zenlara.meinjena.ui.adapter.EmergencyNumbersListAdapter
import de.zenlara.meinjena.ui.adapter.decoration.DividerItemDecoration

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class EmergencyNumberLandingPageActivity : BaseSyncActivity() {
    /**
     * These are the two display modes; setState maps each mode to which of the list and the
     * no-content text is visible.
     */
    enum class State {
        ShowEmergencyNumbers, NoResults
    }
    private lateinit var binding: ActivityEmergencyNumberLandingPageBinding

    /**
     * The start value is never displayed, because onCreate calls setState before any data is
     * loaded.
     */
    private var state: State = State.NoResults

    /**
     * The lazy delegates read binding on first access, so they must not be touched before onCreate
     * assigns binding; a lateinit read before that throws.
     */
    private val recyclerView: RecyclerView by lazy { binding.emergencyNumberLandingPageRecyclerView }
    private val noContentTextView: TextView by lazy { binding.emergencyNumberLandingPageNoContentTextView }

    // region Activity LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = ActivityEmergencyNumberLandingPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The list is shown before any data arrives; refreshRecyclerView switches to NoResults if
        // the load returns null or an empty list.
        this.setState(State.ShowEmergencyNumbers)
        // The adapter must be attached before refreshViews, because refreshRecyclerView looks it
        // up on the RecyclerView and skips setData when none is set.
        this.setupRecyclerView()
        this.refreshViews()
    }

    // endregion

    // region Recycler View

    private fun setupRecyclerView() {
        this.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        this.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                R.drawable.emergency_number_landing_page_list_divider,
            )
        )
        // The adapter starts empty and gets its data later through setData.
        val adapter = EmergencyNumbersListAdapter(arrayListOf()); this.recyclerView.adapter = adapter

        // Tapping a cell records a tracking event, then opens the dialer with the number filled
        // in; ACTION_DIAL does not place the call by itself.
        adapter.cellPositionClicks.subscribe(object : Subscriber<Pair<Int, EmergencyNumber>>() {
            override fun onNext(emergencyNumberWithPosition: Pair<Int, EmergencyNumber>) {
                val number = emergencyNumberWithPosition.second.phoneNumber

                TrackingManager.getInstance(this@EmergencyNumberLandingPageActivity)
                    .trackEmergencyNumberCallEvent(emergencyNumberWithPosition.second)

                // For example, phoneNumber "112" becomes the URI "tel:112".
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))
                startActivity(intent)
            }

            override fun onCompleted() { }

            override fun onError(e: Throwable?) { }
        })
        // Tapping the info control opens the detail screen with the whole EmergencyNumber as an
        // extra; that screen must read it under the same key.
        adapter.infoPositionClicks.subscribe(object : Subscriber<Pair<Int, EmergencyNumber>>() {
            override fun onNext(emergencyNumberWithPosition: Pair<Int, EmergencyNumber>) {
                val number = emergencyNumberWithPosition.second

                val intent = Intent(this@EmergencyNumberLandingPageActivity, EmergencyNumberDetailActivity::class.java)
                intent.putExtra("EMERGENCY_NUMBER", number)
                startActivity(intent)
            }

            override fun onCompleted() { }

            override fun onError(e: Throwable?) { }
        })
    }

    /**
     * Null and empty lists are handled the same way: only the no-content text shows, and the
     * adapter keeps its old rows hidden.
     */
    private fun refreshRecyclerView(emergencyNumbers: List<EmergencyNumber>?) {
        if (emergencyNumbers != null && !emergencyNumbers.isEmpty()) {
            this.setState(State.ShowEmergencyNumbers)
            // The as? cast gives null if no adapter of this type is attached, and then nothing is
            // updated.
            val adapter = this.recyclerView.adapter as? EmergencyNumbersListAdapter
            adapter?.setData(emergencyNumbers)
        } else {
            this.setState(State.NoResults)
        }
    }

    private fun setState(newState: State) {
        this.state = newState
        when (state) {
            State.ShowEmergencyNumbers -> {
                recyclerView.visibility = View.VISIBLE
                noContentTextView.visibility = View.GONE
            }
            State.NoResults -> {
                recyclerView.visibility = View.GONE
                noContentTextView.visibility = View.VISIBLE
            }
        }
    }

    // endregion

    // region Synchronization

    override fun refreshViews() {
        // Each call starts a new load and subscription; none is stored or cancelled here.
        initEmergencyNumbers()
    }

    // endregion

    // region Data Loading

    private fun initEmergencyNumbers() {
        EmergencyNumberManager.getInstance(this)
            .allEmergencyNumbersThreaded
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Subscriber<List<EmergencyNumber>>() {
                    override fun onNext(emergencyNumbers: List<EmergencyNumber>) {
                        refreshRecyclerView(emergencyNumbers)
                    }

                    override fun onError(e: Throwable?) {
                        // A failed load shows the no-content text instead of the list.
                        setState(State.NoResults)
                    }

                    override fun onCompleted() { }
                }
            )
    }

    // endregion

    // region Touch Events

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar Up arrow acts like the back button.
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    // endregion

    // region Download Events

    override fun onEvent(event: OnAssetDownloadedEvent) {
        // After the base handling, the uid is passed to the adapter so cells that use that asset
        // can update.
        super.onEvent(event)
        val uid = event.uid
        TDLog.i("Successfully downloaded asset with uid $uid")
        val adapter = this.recyclerView.adapter as? EmergencyNumbersListAdapter
        adapter?.onAssetUidDownloadedSuccessfully(uid)
    }

    // endregion
}

/*
 * Shows reservation availabilities in a horizontally scrolling list and reloads them each time the
 * fragment resumes. onResume calls refreshReservationAvailabilities, which switches to the loading
 * state, subscribes to the manager's threaded stream on the main thread, then passes the result to
 * the adapter and picks the no-content or results state. onPause asks the manager to stop
 * fetching. Tapping a cell opens ReservationDetailActivity with the chosen availability, and the
 * result it returns decides which dialog, if any, appears. Views are reached only through the
 * nullable binding, so once onDestroyView has run every view getter yields null.
 */
package de.zenlara.meinjena.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.FragmentHorizontalReservationBinding
import de.zenlara.meinjena.manager.ReservationAvailabilityManager
import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability
import de.zenlara.meinjena.ui.activity.ReservationDetailActivity
import de.zenlara.meinjena.ui.adapter.HorizontalReservationRecyclerViewAdapter
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.extensions.addExclusionsForGestureNavigation
import de.zenlara.meinjena.util.extensions.fromDptoPx
import de.zenlara.meinjena.util.extensions.hide
import de.zenlara.meinjena.util.extensions.show

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

class HorizontalReservationFragment : BaseFragment() {

    object ActivityResult {
        /**
         * Request code for the detail screen; onActivityResult reacts only when this code comes
         * back together with RESULT_OK.
         */
        const val BATH_RESERVATION = 547
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the views below exist only between
     * those two calls.
     */
    private var binding: FragmentHorizontalReservationBinding? = null

    private val leisureReservationRecyclerView: RecyclerView?
        get() = binding?.leisureReservationRecyclerView
    private val leisureReservationNoContentTextView: TextView?
        get() = binding?.leisureReservationNoContentTextView
    private val leisureReservationLoadingContainer: ConstraintLayout?
        get() = binding?.leisureReservationLoadingContainer

    /**
     * Mirrors the last value passed to setState.
     */
    private var state: State? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHorizontalReservationBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()

        refreshReservationAvailabilities()
    }

    override fun onPause() {
        // Runs before super.onPause so the manager is told to stop while the fragment leaves the
        // foreground; the next onResume starts a fresh fetch.
        ReservationAvailabilityManager.getInstance(requireContext()).stopGetReservationAvailabilities()

        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        leisureReservationRecyclerView?.layoutManager = linearLayoutManager
        // Each cell gets fromDptoPx(2) on its left and on its right, so two neighbouring cells sit
        // 4 dp apart and the outer cells keep 2 dp at the list edges.
        leisureReservationRecyclerView?.addItemDecoration(HorizontalItemDecorator(fromDptoPx(2)))
        leisureReservationRecyclerView?.addExclusionsForGestureNavigation()

        // Starts empty; refreshRecyclerView later replaces the rows through setData.
        val adapter = HorizontalReservationRecyclerViewAdapter(ArrayList())
        leisureReservationRecyclerView?.adapter = adapter

        // Only the availability in the pair is forwarded as the "RESERVATION_AVAILABILITY" extra;
        // the position is not used.
        adapter.cellPositionClicks.subscribe(object : Subscriber<Pair<Int, ReservationAvailability>>() {
            override fun onNext(reservationAvailabilityWithPosition: Pair<Int, ReservationAvailability>) {
                val intent = Intent(context, ReservationDetailActivity::class.java)
                intent.putExtra("RESERVATION_AVAILABILITY", reservationAvailabilityWithPosition.second)
                startActivityForResult(intent, ActivityResult.BATH_RESERVATION)
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }
        })
    }

    private fun refreshRecyclerView(content: List<ReservationAvailability>) {
        // Yields null when the view is gone or the adapter is of another type, and then nothing is
        // updated.
        val adapter = leisureReservationRecyclerView?.adapter as? HorizontalReservationRecyclerViewAdapter
        adapter?.setData(content)
    }

    private fun refreshReservationAvailabilities() {
        // Loading keeps the list visible next to the loading container, so earlier rows stay on
        // screen until the new result arrives.
        setState(State.Loading)

        // Without a context no fetch starts, and the fragment stays in the Loading state.
        context?.let {
            // observeOn moves onNext and onError to the main thread, because both of them change
            // views.
            ReservationAvailabilityManager.getInstance(it)
                    .getReservationAvailabilitiesThreaded()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<List<ReservationAvailability>>() {
                        override fun onCompleted() {
                        }

                        override fun onNext(availabilities: List<ReservationAvailability>) {
                            // This method could be called after onPause() and after the view belonging to the fragment is already destroyed
                            if (view == null) {
                                return
                            }

                            refreshRecyclerView(availabilities)
                            // An empty list is treated like an error: the list is hidden and the
                            // no-content text is shown.
                            if (availabilities.isEmpty()) {
                                setState(State.NoResultsOrError)
                            } else {
                                setState(State.ShowResults)
                            }
                        }

                        override fun onError(e: Throwable?) {
                            if (view == null) {
                                return
                            }

                            // Clears old rows, so a later Loading state shows an empty list
                            // instead of stale data.
                            refreshRecyclerView(ArrayList())
                            setState(State.NoResultsOrError)
                        }

                    })

        }
    }

    /**
     * Each state sets a fixed show/hide pattern for the list, the no-content text and the loading
     * container; a null state leaves all three unchanged.
     */
    private fun setState(newState: State?) {
        this.state = newState

        when (newState) {
            State.Loading -> {
                leisureReservationRecyclerView.show()
                leisureReservationNoContentTextView.hide()
                leisureReservationLoadingContainer.show()
            }

            State.NoResultsOrError -> {
                leisureReservationRecyclerView.hide()
                leisureReservationNoContentTextView.show()
                leisureReservationLoadingContainer.hide()
            }

            State.ShowResults -> {
                leisureReservationRecyclerView.show()
                leisureReservationNoContentTextView.hide()
                leisureReservationLoadingContainer.hide()
            }

            null -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The login-success extra wins: when it is true, no reservation-success dialog appears,
        // even if RESERVATION_SUCCESS_BOOLEAN is also true.
        if (requestCode == ActivityResult.BATH_RESERVATION && resultCode == AppCompatActivity.RESULT_OK) {
            val showLoginSuccess = data?.getBooleanExtra("SHOW_MEINJENA_LOGIN_DIALOG_SUCCESS_BOOLEAN", false) ?: false
            if (showLoginSuccess) {
                // The dialog appears only when the host activity is an AppCompatActivity;
                // otherwise the result is ignored.
                val activity = getActivity() as? AppCompatActivity
                activity?.let {
                    DialogHelper.showMjLoginSuccessfulDialog(it)
                }
            } else if (data != null && data.getBooleanExtra("RESERVATION_SUCCESS_BOOLEAN", false)) {
                val activity = getActivity() as? AppCompatActivity
                activity?.let {
                    DialogHelper.showInformationDialog(
                            it,
                            getString(R.string.reservation_success_dialog_title),
                            getString(R.string.reservation_success_dialog_message)
                    )
                }
            }
        }
    }

    inner class HorizontalItemDecorator(private val mSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = mSpace
            outRect.right = mSpace
        }
    }

    enum class State {
        /**
         * Each value maps to one visibility pattern in setState.
         */
        Loading, NoResultsOrError, ShowResults
    }
}

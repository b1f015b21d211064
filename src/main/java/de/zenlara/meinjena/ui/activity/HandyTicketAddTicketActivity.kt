/*
 * Screen where the user enters a subscription number and a birthdate to add a ticket. Tapping add
 * or pressing the keyboard's done action checks connectivity, runs the validator and then asks
 * HandyTicketManager to fetch the ticket. Both listener callbacks go through performIfPossible,
 * which posts them to the main looper and parks them in pendingActions while the activity is not
 * resumed; onResume replays them. On success it records tracking, posts a
 * HandyTicketAddedTicketEvent on the event bus and finishes; failure or a network-layer
 * cancellation shows a generic error dialog.
 */
package de.zenlara.meinjena.ui.activity

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import de.zenlara.meinjena.R
import de.zenlara.meinjena.databinding.ActivityHandyTicketAddTicketBinding
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.events.HandyTicketAddedTicketEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.manager.HandyTicketManager
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.model.validator.HandyTicketAddTicketValidator
import de.zenlara.meinjena.ui.util.BirthdayFormatTextWatcher
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.extensions.onClick
import de.zenlara.meinjena.util.networking.NetworkingHelper
import java.util.ArrayList

class HandyTicketAddTicketActivity : BaseSyncActivity() {

    //region IBs

    private lateinit var binding: ActivityHandyTicketAddTicketBinding

    //endregion

    //region Models

    private val birthdayTextWatcher: BirthdayFormatTextWatcher = BirthdayFormatTextWatcher()

    /**
     * Callbacks that arrived while the activity was below RESUMED. It is only touched from
     * main-thread code, either the posted runnables or onResume.
     */
    private val pendingActions: ArrayList<() -> Unit> = ArrayList<() -> Unit>()

    //endregion

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding = ActivityHandyTicketAddTicketBinding.inflate(layoutInflater)


        setContentView(binding!!.getRoot())

        setup()
    }

    override fun onResume() {
        super.onResume()
        // The list is copied and then cleared so that each action starts fresh through
        // performIfPossible. An action is posted again and lands back in the cleared list if the
        // activity has left RESUMED before the post runs.
        val actions: ArrayList<() -> Unit> = ArrayList<() -> Unit>(pendingActions)
        pendingActions.clear()
        actions.forEach { performIfPossible(it) }
    }

    override fun onPause() {
        super.onPause()
    }

    //endregion

    //region Setup

    private fun setup() {
        binding.addButton.onClick { onAddButtonClicked() }

        binding!!.addTicketBirthdateEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(sender: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's done action on the birthdate field behaves like the add button.
                // Returning true consumes the event; any other action returns false and keeps its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onAddButtonClicked()
                    return true
                }
                return false
            }
        })
        birthdayTextWatcher.installOn(binding!!.addTicketBirthdateEditText)
    }

    //endregion

    //region Login

    private fun onAddButtonClicked() {
        // Connectivity is checked before validation, so an offline user sees the no-connection
        // dialog even when the fields are invalid.
        if (!NetworkingHelper.haveNetworkConnection(getApplicationContext())) {
            DialogHelper.showNoInternetConnectionDialog(this)
            return
        }

        val errors: ArrayList<Error> = getValidationErrors()
        // Any validator error stops the request, and the dialog shows every collected error at
        // once.
        if (errors.size != 0) {
            showValidationError(errors)
            return
        }

        onAddButtonClicked(getSubscriptionNumber(), getBirthdate())
    }

    private fun showValidationError(errors: ArrayList<Error>) {
        DialogHelper.showValidationDialog(
            this,
            getString(R.string.handy_ticket_add_ticket_screen_login_validation_error_dialog_title),
            errors
        )
    }

    //endregion

    //region Network

    fun showGenericError() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.handy_ticket_add_ticket_screen_login_generic_error_title)
        builder.setMessage(R.string.handy_ticket_add_ticket_screen_login_generic_error_message)
        builder.setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, which: Int) {
                di!!.dismiss()
            }
        })

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    //endregion

    //region Callbacks

    private fun performIfPossible(action: () -> Unit) {
        // A destroyed activity drops the action. Otherwise the checks are deferred to the main
        // thread: a finishing activity discards the action, a paused or stopped one queues it for
        // onResume, and a resumed one runs it.
        if (this.lifecycle.currentState !== Lifecycle.State.DESTROYED) {
            val activity: AppCompatActivity = this
            Handler(Looper.getMainLooper()).post {
                if (activity.isFinishing()) {
                    return@post
                }
                if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    pendingActions.add(action)
                    return@post
                }
                action()
            }
        }
    }

    private fun onAddButtonClicked(subscriptionNumber: String, birthdate: String) {
        val listener: HandyTicketManager.GetTicketCompletionListener = object : HandyTicketManager.GetTicketCompletionListener {
            // A cancellation by the network layer gets the same generic dialog as an unsuccessful
            // request. The passed error is ignored.
            override fun requestWasCancelledByNetworkLayer(error: Error?) {
                performIfPossible {
                    showGenericError()
                }
            }

            override fun finished(success: Boolean, error: Error?) {
                performIfPossible {
                    if (success) {
                        // Tracking, the bus event and finish() all run inside performIfPossible,
                        // so they happen only once the activity is resumed and not finishing.
                        TrackingManager.getInstance(this@HandyTicketAddTicketActivity).trackHandyTicketAddTicketEvent()

                        MeinJenaEventbus.getInstance().post(HandyTicketAddedTicketEvent())

                        finish()
                    } else {
                        showGenericError()
                    }
                }
            }


        }

        // The activity is passed as the context along with the listener, and the field values are
        // passed exactly as typed.
        HandyTicketManager.getInstance(this).getTicket(
            listener,
            this,
            subscriptionNumber,
            birthdate
        )
    }

    //endregion

    //region Getters

    private fun getSubscriptionNumber(): String {
        return binding!!.addTicketSubscriptionNumberEditText.getText().toString()
    }

    private fun getBirthdate(): String {
        return binding!!.addTicketBirthdateEditText.getText().toString()
    }

    //endregion

    //region Helpers

    private fun getValidationErrors(): ArrayList<Error> {
        // The validator is built from the current field text on each click. validate fills the
        // given list, and an empty list means the input passed.
        val validator: HandyTicketAddTicketValidator = HandyTicketAddTicketValidator(
            getSubscriptionNumber(),
            getBirthdate()
        )
        val errors: ArrayList<Error> = ArrayList<Error>()
        validator.validate(this, errors)
        return errors
    }

    //endregion

    override fun refreshViews() {
        // empty
    }
}

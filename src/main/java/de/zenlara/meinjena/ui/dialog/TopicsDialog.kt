/*
 * Works as a topics menu dialog. It inflates a layout and wires each tappable item either to a
 * ClickListener callback supplied by the caller or to starting an activity directly, then closes
 * itself after each handled tap. The login item's labels depend on whether APIController reports a
 * logged-in user, and this is checked again on every resume. A notification badge follows
 * UserManager's account notification state; it is set when the view is created and again whenever
 * a MeinJenaUserUpdatedEvent arrives through the sticky bus registration made in onStart. Register
 * a listener before taps happen, or topic and login taps only dismiss the dialog.
 */
package de.zenlara.meinjena.ui.dialog

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import de.greenrobot.event.EventBusException
import de.zenlara.meinjena.R
import de.zenlara.meinjena.events.MeinJenaUserUpdatedEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.TrackingManager
import de.zenlara.meinjena.manager.UserManager
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.ui.activity.FAQWebViewActivity
import de.zenlara.meinjena.ui.activity.SettingsActivity
import de.zenlara.meinjena.ui.activity.WebViewActivity
import de.zenlara.meinjena.ui.util.setOnSingleClickListener

class TopicsDialog : DialogFragment() {

    /**
     * It is set only through registerClickListener. While it is null, topic and login taps call
     * nothing but still dismiss the dialog.
     */
    private var clickListener: ClickListener? = null

    override fun onStart() {
        super.onStart()

        // Registration runs on every start, but unregistering happens only in onDestroy. A second
        // onStart after onStop therefore finds the fragment already registered, and the exception
        // is logged instead of crashing.
        try {
            MeinJenaEventbus.getInstance().registerSticky(this)
        } catch (e: EventBusException) {
            TDLog.i("Activity is already registered to event bus")
        }
    }

    override fun onDestroy() {
        MeinJenaEventbus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_topics, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each setup method reads the fragment's view, which is non-null from onViewCreated
        // onward, so these calls cannot run earlier.
        setupCloseButtonListener()
        setupSubtopicsClickListener()
        setupTopicsClickListener()
        setupLoginClickListener()
        // The badge is set once here; later changes arrive through onEvent.
        updateAccountNotificationBadge()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is added, and here the dialog has no
        // content yet. The transparent background lets the layout's own shape show through.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onResume() {
        super.onResume()

        // The labels are refreshed on every resume, so returning from another screen shows the
        // current login state.
        if (view == null) { return }
        val loginTextView = view?.findViewById<TextView>(R.id.topics_login_title_textView)
        val loginDescriptionTextView = view?.findViewById<TextView>(R.id.topics_login_description_textView)

        with(activity) {
            // This return exits onResume itself, so tracking is skipped when no activity is
            // attached.
            if (this == null) { return }
            if (APIController.getInstance(this).isUserLoggedIn) {
                loginTextView?.text = getString(R.string.topics_login_my_accounts)
                loginDescriptionTextView?.text = getString(R.string.topics_login_manage_accounts)
            } else {
                loginTextView?.text = getString(R.string.topics_login_now)
                loginDescriptionTextView?.text = getString(R.string.topics_not_logged_in)
            }

            // The impression is recorded on each resume, not once per dialog instance.
            TrackingManager.getInstance(this).trackTopicsPageImpression()
        }
    }

    fun registerClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Each of the five containers calls its callback before dismissing, so the listener runs while
     * the dialog is still showing.
     */
    private fun setupTopicsClickListener() {
        view?.let {
            it.findViewById<View>(R.id.topic_leisure_container)?.setOnSingleClickListener {
                clickListener?.onLeisureLandingPageButtonClicked()
                dismissDialogOnButtonClicked()
            }
        }

        view?.let {
            it.findViewById<View>(R.id.topic_news_container)?.setOnSingleClickListener {
                clickListener?.onNewsLandingPageButtonClicked()
                dismissDialogOnButtonClicked()
            }
        }

        view?.let {
            it.findViewById<View>(R.id.topic_mobility_container)?.setOnSingleClickListener {
                clickListener?.onMobilityLandingPageButtonClicked()
                dismissDialogOnButtonClicked()
            }
        }

        view?.let {
            it.findViewById<View>(R.id.topic_living_container_container)?.setOnSingleClickListener {
                clickListener?.onLivingLandingPageButtonClicked()
                dismissDialogOnButtonClicked()
            }
        }

        view?.let {
            it.findViewById<View>(R.id.topics_emergency_container)?.setOnSingleClickListener {
                clickListener?.onEmergencyLandingPageButtonClicked()
                dismissDialogOnButtonClicked()
            }
        }
    }

    private fun setupSubtopicsClickListener() {
        view?.let {
            it.findViewById<View>(R.id.topics_settings_textView)?.setOnSingleClickListener {
                val intent = Intent(activity, SettingsActivity::class.java)
                startActivity(intent)
                dismissDialogOnButtonClicked()
            }
        }

        view?.let {
            it.findViewById<View>(R.id.topics_contact_textView)?.setOnSingleClickListener {
                // ACTION_SENDTO with a mailto: URI limits the targets to mail apps. The recipient
                // and subject come from string resources, and the chooser makes the user pick an
                // app.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.share_email_contact_recipient)))
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_email_contact_subject))
                startActivity(Intent.createChooser(intent, getString(R.string.share_email_contact_choose_headline)))
                dismissDialogOnButtonClicked()
            }
        }

        view?.let {
            it.findViewById<View>(R.id.faq_textView)?.setOnSingleClickListener {
                // The FAQ click is tracked before the activity is launched.
                TrackingManager.getInstance(context).trackFaqClickedEvent()
                val intent = Intent(context, FAQWebViewActivity::class.java)
                startActivity(intent)
                dismissDialogOnButtonClicked()
            }
        }

        view?.let {
            // The imprint, terms and policy items each pass a fixed content uid to WebViewActivity
            // through startWebViewActivity.
            it.findViewById<View>(R.id.topics_imprint_textView)?.setOnSingleClickListener { startWebViewActivity("e4891390-aa47-11e6-80f5-76304dec7eb7") }
        }
        view?.let {
            it.findViewById<View>(R.id.topics_terms_of_use_textView)?.setOnSingleClickListener { startWebViewActivity("e4891732-aa47-11e6-80f5-76304dec7eb7") }
        }
        view?.let {
            it.findViewById<View>(R.id.topics_policy_textView)?.setOnSingleClickListener { startWebViewActivity("e4891818-aa47-11e6-80f5-76304dec7eb7") }
        }
    }

    /**
     * The extra keys are strings that the receiving activity must read under exactly these names.
     * Back-and-forward navigation is switched off by passing false.
     */
    private fun startWebViewActivity(uid: String) {
        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("HtmlContentUid", uid)
        intent.putExtra("NavigationBackAndForward", false)
        startActivity(intent)
        dismissDialogOnButtonClicked()
    }

    private fun setupLoginClickListener() {
        view?.let {
            it.findViewById<View>(R.id.topics_login_container)?.setOnSingleClickListener {
                activity?.let {
                    // Login state is read at tap time, not taken from the labels set in onResume,
                    // so the callback matches the current state. With no activity attached, no
                    // callback runs, but the dialog still dismisses.
                    if (APIController.getInstance(it).isUserLoggedIn) {
                        clickListener?.onAccountsButtonClicked()
                    } else {
                        clickListener?.onLoginButtonClicked()
                    }
                }
                dismissDialogOnButtonClicked()
            }
        }
    }

    private fun setupCloseButtonListener() {
        view?.let {
            it.findViewById<View>(R.id.topics_close_button)?.setOnSingleClickListener {
                // btn close dialog
                dismissDialogOnButtonClicked()
            }
        }
    }

    /**
     * The dialog is dismissed only when it exists and the fragment shows as a dialog. When the
     * fragment is embedded as a plain fragment (showsDialog false), taps leave it in place.
     */
    private fun dismissDialogOnButtonClicked() {
        if (dialog != null && showsDialog) {
            dismiss()
        }
    }

    /**
     * If the badge view is missing or no activity is attached, visibility stays unchanged. A true
     * hasAccountNotification gives VISIBLE; false gives GONE, so the badge takes no layout space.
     */
    private fun updateAccountNotificationBadge() {
        val accountNotificationBadge = view?.findViewById<View>(R.id.topicsAvatarNotificationBadge)

        activity?.let {
            if (UserManager.getInstance(it).hasAccountNotification()) {
                accountNotificationBadge?.visibility = View.VISIBLE
            } else {
                accountNotificationBadge?.visibility = View.GONE
            }
        }
    }

    /**
     * The event bus finds this handler by its name and parameter type. Any user update triggers a
     * fresh badge check, whatever the event contains.
     */
    fun onEvent(event: MeinJenaUserUpdatedEvent) {
        updateAccountNotificationBadge()
    }

    /**
     * The host implements this interface. It has five topic callbacks plus the accounts and login
     * callbacks, and the login item picks between those two based on login state.
     */
    interface ClickListener {
        fun onLeisureLandingPageButtonClicked()
        fun onNewsLandingPageButtonClicked()
        fun onEmergencyLandingPageButtonClicked()
        fun onLivingLandingPageButtonClicked()
        fun onMobilityLandingPageButtonClicked()
        fun onAccountsButtonClicked()
        fun onLoginButtonClicked()
    }
}

/*
 * Decides when to ask for an app rating and shows the prompt. Thresholds are handed to Appirater
 * when the object is created. When Appirater signals that a prompt is due, the prompt goes to the
 * registered RateDialogPresenter after two seconds; if none is registered, the prompt is marked
 * pending and assigning a listener retries it. askForReview launches the in-app review flow in
 * production and a placeholder dialog in other builds.
 */
package de.zenlara.meinjena.manager

import android.content.Context
import android.os.Handler

import androidx.fragment.app.FragmentActivity

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import de.zenlara.meinjena.MeinJenaApplication
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.network.util.UrlBuilder
import de.zenlara.meinjena.ui.util.DialogHelper
import de.zenlara.meinjena.util.thirdparty.Appirater

import java.util.Date

object UserRatingManager {

    interface RateDialogPresenter {
        fun presentRateDialog()
    }

    data class UserRatingConfiguration(
        val daysUntilPrompt: Double,
        val usesUntilPrompt: Int,
        val significantEventsUntilPrompt: Int,
        val daysBeforeRemindingAgain: Double
    )

    /**
     * Built once, when the object is initialized, from the application context supplied by the
     * getter below.
     */
    private val manager: ReviewManager = ReviewManagerFactory.create(context);
    private var reviewInfo: ReviewInfo? = null;
    private var isDialogPresentationPending = false;
    private val configuration: UserRatingConfiguration by lazy {
        if (UrlBuilder.serverType() == UrlBuilder.ServerType.staging) {
            // Day values are fractions of a day: 0.25/72 days is 5 minutes, so staging prompts
            // after 5 minutes and one use and then reminds 5 minutes later.
            UserRatingConfiguration(0.25/72, 1, 4, 0.25/72)
        } else {
            UserRatingConfiguration(2.0, 6, 4, 30.0)
        }
    }

    private val context: Context
        get() = MeinJenaApplication.getInstance().applicationContext

    var listener: RateDialogPresenter? = null
        set(value) {
            field = value

            // A pending prompt is scheduled again, which adds another two-second delay.
            if (isDialogPresentationPending) {
                presentOrScheduleRate()
            }
        }

    fun removeListener(listenerToRemove: RateDialogPresenter) {
        // Clears only the current presenter, so a presenter that was already replaced cannot
        // remove its successor.
        if (listener == listenerToRemove) {
            listener = null
        }
    }

    /**
     * Reading configuration here evaluates the lazy value, so the server type is checked once,
     * when the object is created.
     */
    init {
        Appirater.setDaysUntilPrompt(configuration.daysUntilPrompt)
        Appirater.setUsesUntilPrompt(configuration.usesUntilPrompt)
        Appirater.setSignificantEventsUntilPrompt(configuration.significantEventsUntilPrompt)
        Appirater.setDaysBeforeReminding(configuration.daysBeforeRemindingAgain)
        Appirater.setListener(object : Appirater.RatingListener {
            override fun showRateDialog() {
                presentOrScheduleRate()
            }
        })
        Appirater.setAlwaysShowDialogForDebug(false);
    }

    fun askForReview(activity: FragmentActivity) {
        // This is set before the server check, so the reminder date is reset in every build type.
        Appirater.setReminderRequestDate(Date())

        if (UrlBuilder.serverType() != UrlBuilder.ServerType.production) {
            // Außerhalb von Production wird nur ein Dummy-Dialog angezeigt
            DialogHelper.showInformationDialog(activity, "Bewertungsdialog", "Auf Production-Build würde jetzt ein nativer Bewertungsdialog mittels der Review-API kommen! Dies hier ist ein Dummy für alle anderen Build-Typen")
            return
        }

        // The sheet opens only after the ReviewInfo request succeeds. Failures are logged and are
        // not retried.
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // We got the ReviewInfo object
                this.reviewInfo = request.result
                this.reviewInfo?.let { reviewInfo ->
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnFailureListener { e ->
                        TDLog.e("error: ${e.cause} \n${e.message}");
                    }.addOnCompleteListener {
                        // The flow has finished.
                        TDLog.i("success: show review sheet");
                    }
                }
            } else {
                // There was some problem, log the error.
                TDLog.i("error: requestReviewFlow did not succeed: ${request.exception}");
            }
        }
    }

    fun appEnteredForeground() {
        Appirater.appEnteredForeground(true);
    }

    @JvmOverloads
    fun userDidSignificantEvent(canPromptForRating: Boolean = true) {
        Appirater.userDidSignificantEvent(canPromptForRating);
    }

    private fun presentOrScheduleRate() {
        // wait 2 seconds before presenting the dialog
        val handler = Handler()
        handler.postDelayed({
            // The listener is read when the delayed task runs, so a listener set during the two
            // seconds still gets the prompt. When there is none, the flag lets the listener setter
            // retry.
            isDialogPresentationPending = listener == null
            listener?.presentRateDialog()
        }, 2000)
    }
}

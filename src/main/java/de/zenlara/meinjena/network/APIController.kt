/*
 * Sends the app's server calls through NetworkController and keeps the stored access token usable
 * for them. The auth token, the encrypted refresh token and the expiry date are kept in
 * UserDataManager; getters read them fresh on each access. Most public calls come as a pair: the
 * short overload passes true for authTokenHandlingEnabled, and the long one builds a retry closure
 * that calls the same method with false, a responder, and a network function that reads the token
 * only when it runs. startNetworkRequestWithTokenRefreshIfExpired refreshes an expired token
 * before sending. A refresh rejected as unauthorized, or a successful logout, clears the stored
 * user data, starts a sync and posts events on MeinJenaEventbus.
 */
package de.zenlara.meinjena.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.squareup.okhttp.Headers

import de.zenlara.meinjena.R
import de.zenlara.meinjena.error.Error
import de.zenlara.meinjena.events.AuthTokenRefreshFailedErrorEvent
import de.zenlara.meinjena.events.OnUserLoginEvent
import de.zenlara.meinjena.events.OnUserLogoutEvent
import de.zenlara.meinjena.events.bus.impl.MeinJenaEventbus
import de.zenlara.meinjena.exception.UserLogoutFailedException
import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.PublicWifiManager
import de.zenlara.meinjena.manager.UserManager
import de.zenlara.meinjena.manager.WasteDisposalCalendarManager
import de.zenlara.meinjena.manager.downloading.SyncManager
import de.zenlara.meinjena.manager.user.UserDataManager
import de.zenlara.meinjena.model.middleware.entities.ReservationAvailability
import de.zenlara.meinjena.model.middleware.helper.AppUserTokenInformation
import de.zenlara.meinjena.model.middleware.helper.BookReservationRequestDataWrapper
import de.zenlara.meinjena.model.middleware.helper.PrivacySettingsRequestDataWrapper
import de.zenlara.meinjena.model.middleware.helper.PushNotificationStateRequestDataWrapper
import de.zenlara.meinjena.model.middleware.helper.RealEstateOfferRequestRequestDataWrapper
import de.zenlara.meinjena.network.requests.AbstractNetworkRequest
import de.zenlara.meinjena.network.requests.AppLogoutNetworkRequest
import de.zenlara.meinjena.util.DensityHelper
import de.zenlara.meinjena.util.HeaderHelper
import de.zenlara.meinjena.util.LocaleHelper
import de.zenlara.meinjena.util.MeinJenaObjectMapper
import de.zenlara.meinjena.util.SingletonHolder

import java.util.Date

import org.json.JSONObject

/**
 * The constructor is internal; callers get the shared instance through the companion. Every
 * request method is asynchronous, and its outcome reaches the caller only through the
 * APIControllerCompletionListener it passes in.
 */
class APIController internal constructor(val context: Context) {
    /**
     * Set when login starts and cleared in both responder callbacks, so a second login made while
     * one is pending returns early without calling its listener.
     */
    private var loginInProgress: Boolean = false
    /**
     * Guards registerUser the same way loginInProgress guards login. The wrapping listener clears
     * it before it chains into login.
     */
    private var registrationInProgress: Boolean = false
    /**
     * Readable from outside but set only by logout. It is cleared when the response arrives, when
     * the network layer cancels, or when the token refresh before the request fails.
     */
    var isLogoutInProgress: Boolean = false
        private set
    /**
     * Holds a SystemClock.elapsedRealtime value in milliseconds. postUserLogout uses it to skip
     * forced logouts that follow one another within one second.
     */
    private var lastForcedLogoutTime: Long = 0

    /**
     * Stored as a plain string, unlike the refresh token. A null or empty value is what
     * isUserLoggedIn treats as logged out.
     */
    val authToken: String?
        get() = UserDataManager.getInstance(this.context)
            .getString(UserDataManagerKeys.UserDataKeyAuthToken.name, null)

    /**
     * Read through getEncryptedString. Both refresh paths check it for null before sending and
     * cancel the listener when it is missing.
     */
    internal val refreshToken: String?
        get() = UserDataManager.getInstance(this.context)
            .getEncryptedString(UserDataManagerKeys.UserDataKeyRefreshToken.name, null)

    /**
     * Runs on construction, so any token JSON under the key "tokenInformation" is moved into the
     * three separate keys before any getter reads them.
     */
    init {
        migrateAppUserTokenInformationFromOldVersion()
    }

    /**
     * Uses the device clock. A missing expiry date counts as not expired, so such requests are
     * sent without a refresh first.
     */
    private fun isCurrentAccessTokenExpired(): Boolean {
        val currentDate = Date()
        val accessTokenExpirationDate =
            UserDataManager.getInstance(this.context)
                .getDate(UserDataManagerKeys.UserDataKeyExpirationDate.name, null)

        // before() is strict, so a date equal to now is still valid. For example, an expiry of
        // 10:00:00 checked at 10:00:01 returns true and triggers a refresh.
        return accessTokenExpirationDate != null && accessTokenExpirationDate.before(
            currentDate
        )
    }

    /**
     * Only checks that a token string exists. An expired token still counts as logged in here,
     * because refreshing is left to the request path.
     */
    val isUserLoggedIn: Boolean
        get() {
            val authToken = this.authToken

            return !authToken.isNullOrEmpty()
        }

    /**
     * False when no user record is stored, even if a token is present.
     */
    val isUserEmailValidated: Boolean
        get() {
            val user = UserManager.getInstance(this.context).getMeinJenaUserData()

            return user != null && user.emailValidated
        }

    /**
     * Built anew on each access, so it always carries the current locale, the screen density and
     * the token at that moment; a null token is handed to HeaderHelper as is.
     */
    val apiHeader: Headers
        get() = HeaderHelper.getHeadersForApiCall(
            LocaleHelper.getInstance().localeForApi,
            DensityHelper.getDensityStringForDevice(this.context),
            this.authToken
        )

    /**
     * Entry point with token handling on. Passing true lets a rejected response trigger one
     * refresh or re-login followed by one retry.
     */
    fun syncMain (
        listener: APIControllerCompletionListener,
        lastDataUpdateAt: Date?,
        locale: String?,
        displayDensity: String?
    ) {
        syncMain(listener, lastDataUpdateAt, locale, displayDensity, true)
    }

    fun syncMain (
        listener: APIControllerCompletionListener,
        lastDataUpdateAt: Date?,
        locale: String?,
        displayDensity: String?,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "syncMain"
        // The retry calls the long overload with false, so a retried request cannot start another
        // token recovery; this stops endless refresh loops.
        fun retryFunction() = syncMain(listener, lastDataUpdateAt, locale, displayDensity, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, listener, functionName, true, ::retryFunction
        )

        // A local function instead of a value, so this.authToken is read when the request is
        // actually sent, after any refresh done by startNetworkRequestWithTokenRefreshIfExpired.
        fun networkFunction() = NetworkController.getInstance(context).fetchMainSync(
            responder,
            lastDataUpdateAt,
            locale,
            displayDensity,
            this.authToken
        )

        // The second argument (performRequestWithoutToken) is true for the three sync calls and
        // the two server-driven dialog calls, and false for the other token-handled requests here.
        // It is passed on unchanged to the responder and to the refresh listener.
        startNetworkRequestWithTokenRefreshIfExpired(
            listener, true, null, functionName, ::networkFunction
        )
    }

    /**
     * Same flow as syncMain, but the request is fetchShopSync.
     */
    fun syncShop (
        listener: APIControllerCompletionListener,
        lastDataUpdateAt: Date?,
        locale: String?,
        displayDensity: String?
    ) {
        syncShop(listener, lastDataUpdateAt, locale, displayDensity, true)
    }

    /**
     * Same flow as the syncMain overload: a self-calling retry with handling off, a lazily
     * evaluated network call, and performRequestWithoutToken set to true.
     */
    fun syncShop (
        listener: APIControllerCompletionListener,
        lastDataUpdateAt: Date?,
        locale: String?,
        displayDensity: String?,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "syncShop"
        fun retryFunction() = syncShop(listener, lastDataUpdateAt, locale, displayDensity, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, listener, functionName, true, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).fetchShopSync(
            responder,
            lastDataUpdateAt,
            locale,
            displayDensity,
            this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            listener, true, null, functionName, ::networkFunction
        )
    }

    /**
     * Same flow as syncMain, but the request is fetchProductSync.
     */
    fun syncProducts (
        listener: APIControllerCompletionListener,
        lastDataUpdateAt: Date?,
        locale: String?,
        displayDensity: String?
    ) {
        syncProducts(listener, lastDataUpdateAt, locale, displayDensity, true)
    }

    fun syncProducts (
        listener: APIControllerCompletionListener,
        lastDataUpdateAt: Date?,
        locale: String?,
        displayDensity: String?,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "syncProducts"
        fun retryFunction() = syncProducts(listener, lastDataUpdateAt, locale, displayDensity, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, listener, functionName, true, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).fetchProductSync(
            responder,
            lastDataUpdateAt,
            locale,
            displayDensity,
            this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            listener, true, null, functionName, ::networkFunction
        )
    }

    /**
     * Sends a logout for the single service named by serviceUid. It does not touch the stored app
     * tokens or user data.
     */
    fun sendLogoutForService(
        listener: APIControllerCompletionListener, serviceUid: String){
        sendLogoutForService(listener, serviceUid, true)
    }

    fun sendLogoutForService(
        listener: APIControllerCompletionListener, serviceUid: String, authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "sendLogoutForService"
        // The retry passes false so that a second rejection goes straight to the listener.
        fun retryFunction() = sendLogoutForService(listener, serviceUid, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, listener, functionName, false, ::retryFunction
        )

        fun networkFunction() =
            NetworkController.getInstance(context).sendLogoutForService(responder, serviceUid, this.authToken)

        startNetworkRequestWithTokenRefreshIfExpired(
            listener, false, null, functionName, ::networkFunction
        )
    }


    /**
     * Retrieve a handyticket.
     *
     * @param completionListener callback for forwarding completion event
     * @param subscriptionNumber number of the user subscription as given by the service provider
     * @param birthdate birthdate of subscription holder
     * @param ticketType type of the requested ticket
     */
    fun handyTicketGetTicket(
        completionListener: APIControllerCompletionListener,
        subscriptionNumber: String,
        birthdate: String,
        ticketType: String
    ) {
        this.handyTicketGetTicket(completionListener, subscriptionNumber, birthdate, ticketType, true)
    }

    /**
     * Retrieve a handyticket.
     *
     * @param completionListener     callback for forwarding completion event
     * @param subscriptionNumber     number of the user subscription as given by the service provider
     * @param birthdate              birthdate of subscription holder
     * @param ticketType             type of the requested ticket
     * @param authTokenHandlingEnabled should be enabled by default but if you are sure that authToken is working for this request and you want
     * to avoid loop while updating authToken disable it
     */
    fun handyTicketGetTicket(
        completionListener: APIControllerCompletionListener,
        subscriptionNumber: String,
        birthdate: String,
        ticketType: String,
        authTokenHandlingEnabled: Boolean
    ) {
        // The retry closure captures all four request arguments, so a retried call sends the same
        // ticket request again.
        val functionName = "handyTicketGetTicket"
        fun retryFunction() = handyTicketGetTicket(completionListener, subscriptionNumber, birthdate, ticketType, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, false, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).handyTicketGetTicket(
            responder,
            ticketType,
            subscriptionNumber,
            birthdate,
            this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, false, null, functionName, ::networkFunction
        )
    }

    /**
     * Short overload with token handling on; the long one follows the standard retry pattern.
     */
    fun handyTicketRemoveTicket(
        completionListener: APIControllerCompletionListener,
        subscriptionNumber: String
    ) {
        this.handyTicketRemoveTicket(completionListener, subscriptionNumber, true)
    }

    fun handyTicketRemoveTicket (
        completionListener: APIControllerCompletionListener,
        subscriptionNumber: String,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "handyTicketRemoveTicket"
        fun retryFunction() = handyTicketRemoveTicket(completionListener, subscriptionNumber, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, false, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).handyTicketRemoveTicket(
            responder, subscriptionNumber, this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, false, null, functionName, ::networkFunction
        )
    }


    fun blockReservationAvailability (
        completionListener: APIControllerCompletionListener,
        reservationAvailability: ReservationAvailability
    ) {
        // Delegates with authTokenHandlingEnabled set to true.
        this.blockReservationAvailability(completionListener, reservationAvailability, true)
    }

    /**
     * Blocks a reservationAvailability.
     *
     * @param completionListener      callback for forwarding completion event
     * @param reservationAvailability reservationAvailability to be blocked
     */
    fun blockReservationAvailability (
        completionListener: APIControllerCompletionListener,
        reservationAvailability: ReservationAvailability,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "blockReservationAvailability"
        // The retry keeps the same ReservationAvailability instance, so changes made to it between
        // the attempts are sent with the retry.
        fun retryFunction() =
            blockReservationAvailability(completionListener, reservationAvailability, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, false, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).blockReservationAvailability(
            responder,
            reservationAvailability,
            this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, false, null, functionName, ::networkFunction
        )
    }

    /**
     * Books a reservation.
     *
     * @param completionListener callback for forwarding completion event
     * @param requestDataWrapper request data wrapper
     */
    fun bookReservation (
        completionListener: APIControllerCompletionListener,
        requestDataWrapper: BookReservationRequestDataWrapper
    ) {
        this.bookReservation(completionListener, requestDataWrapper, true)
    }

    /**
     * Books a reservation.
     *
     * @param completionListener     callback for forwarding completion event
     * @param requestDataWrapper     request data wrapper
     * @param authTokenHandlingEnabled should be enabled by default but if you are sure that authToken is working for this request and you want
     * to avoid loop while updating authToken disable it
     */
    fun bookReservation (
        completionListener: APIControllerCompletionListener,
        requestDataWrapper: BookReservationRequestDataWrapper,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "bookReservation"
        // The wrapper is captured as is and sent again unchanged on retry.
        fun retryFunction() = bookReservation(completionListener, requestDataWrapper, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, false, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).bookReservation(
            responder, requestDataWrapper, this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, false, null, functionName, ::networkFunction
        )
    }

    /**
     * Cancels a reservation.
     *
     * @param completionListener callback for forwarding completion event
     * @param bookingId          id of booking to be deleted
     */
    fun cancelReservation (
        completionListener: APIControllerCompletionListener,
        bookingId: String
    ) {
        this.cancelReservation(
            completionListener,
            bookingId,
            true
        )
    }

    /**
     * Cancels a reservation.
     *
     * @param completionListener     callback for forwarding completion event
     * @param bookingId              id of booking to be deleted
     * @param authTokenHandlingEnabled should be enabled by default but if you are sure that authToken is working for this request and you want
     * to avoid loop while updating authToken disable it
     */
    fun cancelReservation (
        completionListener: APIControllerCompletionListener,
        bookingId: String,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "cancelReservation"
        // Token handling is disabled only for the retry, so the server sees at most two cancel
        // requests per call.
        fun retryFunction() = cancelReservation(completionListener, bookingId, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, false, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).cancelReservation(
            responder, bookingId, this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, false, null, functionName, ::networkFunction
        )
    }

    fun energyPortalLogin (
        completionListener: APIControllerCompletionListener,
        userName: String,
        password: String
    ) {
        this.energyPortalLogin(completionListener, userName, password, true)
    }

    /**
     * Logs into the energy portal with the given username and password.
     *
     * @param completionListener     callback for forwarding completion event
     * @param userName               The username or account number the user can use to log into the energy
     * portal
     * @param password               The password the user can use to log into the energy portal
     * @param authTokenHandlingEnabled should be enabled by default but if you are sure that authToken is working for this request and you want
     * to avoid loop while updating authToken disable it
     */
    fun energyPortalLogin (
        completionListener: APIControllerCompletionListener,
        userName: String,
        password: String,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "energyPortalLogin"
        // The user name and password are held in the retry closure until the retry runs or the
        // responder is dropped.
        fun retryFunction() = energyPortalLogin(completionListener, userName, password, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, false, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).energyPortalLogin(
            responder, userName, password, this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, false, null, functionName, ::networkFunction
        )
    }

    /**
     * Get user data from server and update local user.
     *
     * @param completionListener An event handler that will process the server response
     */
    fun fetchUser (
        completionListener: APIControllerCompletionListener
    ) {
        fetchUser(completionListener, true)
    }

    /**
     * Get user data from server and update local user.
     *
     * @param completionListener    An event handler that will process the server response
     * @param authTokenHandlingEnabled should be enabled by default but if you are sure that authToken is working for this request and you want
     * to avoid loop while updating authToken disable it
     */
    fun fetchUser (
        completionListener: APIControllerCompletionListener,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "fetchUser"
        // With token handling on, a rejected fetch may lead to a refresh and then exactly one more
        // fetch.
        fun retryFunction() = fetchUser(completionListener, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, false, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).fetchUser(
            responder,
            this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, false, null, functionName, ::networkFunction
        )
    }

    /**
     * Does not go through the token refresh path, because the user name and password are
     * themselves the credentials.
     */
    fun login (
        listener: APIControllerCompletionListener,
        userName: String,
        password: String
    ) {
        // A second call while one is pending returns without calling its listener, so the caller
        // gets no callback at all.
        if (this.loginInProgress) {
            TDLog.i("ignoring login user request because currently there is one request running")
            return
        }

        this.loginInProgress = true

        val responder = object : NetworkControllerResponder {
            override fun requestDidFinish (
                controller: NetworkController?,
                request: AbstractNetworkRequest
            ) {
                // Cleared before the listener runs, so a listener that starts a new login is not
                // blocked.
                loginInProgress = false
                val error: Error?
                var loggedIn = false

                TDLog.i("login || finished request, success = " + !request.hasError())

                // On failure the listener gets the request's own error, and the login event below
                // is still posted, with false.
                if (request.hasError()) {
                    error = request.error
                    listener.finished(request, false, error)
                } else {
                    // The listener is told of success before the follow-up calls run. The
                    // push-notification states are then sent with authenticated=true, and the
                    // Wi-Fi MAC address is checked.
                    listener.finished(request, true, null)
                    val wasteDisposalCalendarManager =
                        WasteDisposalCalendarManager.getInstance()
                    wasteDisposalCalendarManager.sendPushNotificationStates(context, true)
                    PublicWifiManager.getInstance()
                        .detectMacAddressIfConnectedToWifi(context)
                    loggedIn = true
                }

                // Posted for both outcomes, so subscribers must read the flag; a cancellation
                // posts no event.
                MeinJenaEventbus.getInstance().post(
                    OnUserLoginEvent(loggedIn)
                )
            }

            // A network-layer cancellation posts no OnUserLoginEvent and only clears the flag.
            override fun requestWasCancelledByNetworkLayer (
                request: AbstractNetworkRequest
            ) {
                loginInProgress = false
                listener.requestWasCancelledByNetworkLayer(request)
            }
        }

        NetworkController.getInstance(this.context).login(responder, userName, password)
    }

    /**
     * On success the wrapping listener chains straight into login with the same email and
     * password. The caller's listener is then called once, with the login result and not the
     * registration result.
     */
    fun registerUser (
        completionListener: APIControllerCompletionListener,
        email: String,
        password: String) {
        // Same early return as in login: a duplicate call does not reach its listener.
        if (this.registrationInProgress) {
            TDLog.i("ignoring registration user request because currently there is one request running")
            return
        }

        this.registrationInProgress = true

        // Uses the standard responder, so registration has no token refresh or retry.
        val responder: NetworkControllerResponder =
            createStandardNetworkControllerResponder(
                object : APIControllerCompletionListener {
                    override fun requestWasCancelledByNetworkLayer (
                        request: AbstractNetworkRequest?
                    ) {
                        registrationInProgress = false
                        completionListener.requestWasCancelledByNetworkLayer(request)
                    }

                    override fun finished(
                        request: AbstractNetworkRequest?,
                        success: Boolean,
                        error: Error?
                    ) {
                        registrationInProgress = false
                        // registrationInProgress is already false here, so the chained login is
                        // never blocked by it; only loginInProgress can stop it.
                        if (success) {
                            this@APIController.login(
                                completionListener, email, password
                            )
                        } else {
                            // Passes request?.error instead of the error argument, so the listener
                            // receives whatever error the request object holds.
                            completionListener.finished(request, false, request?.error)
                        }
                    }
                },
                "registerUser"
            )

        NetworkController.getInstance(this.context).performRegisterUser(responder, email, password)
    }

    fun registerMacAddress (completionListener: APIControllerCompletionListener) {
        // Standard responder without token handling; the stored token is not passed to this
        // request here.
        val responder = createStandardNetworkControllerResponder(
            completionListener, "registerMacAddress"
        )
        NetworkController.getInstance(this.context).registerMacAddress(responder)
    }

    /**
     * Throws UserLogoutFailedException when requests are still pending after cancellation.
     */
    @Throws(UserLogoutFailedException::class)
    fun logout (
        completionListener: APIControllerCompletionListener
    ) {
        logout(completionListener, true)
    }


    @Throws(UserLogoutFailedException::class)
    fun logout (
        completionListener: APIControllerCompletionListener,
        authTokenHandlingEnabled: Boolean
    ) {
        // Cancels every request first. The pending count below then shows whether any of them
        // could not be cancelled.
        NetworkController.getInstance(this.context).cancelAllRequests()

        // If any are left, the method throws a localized message instead of logging out while
        // other calls may still use the token.
        if (NetworkController.getInstance(this.context).pendingRequestsCount() > 0) {
            // Another request is still running, maybe of another type, so logging out is not possible right now.
            TDLog.i("ignoring logout user request because currently there is another request running, maybe request of another type")
            val errorMessage: String = this.context
                .getString(R.string.auth_error_logout_pending_requests)
            throw UserLogoutFailedException(errorMessage)
        }

        // Checked only after the pending-request check, so a second call made while a logout is
        // running is dropped without calling its listener.
        if (this.isLogoutInProgress) {
            TDLog.i("ignoring logout user request because currently there is one request running")
            return
        }

        isLogoutInProgress = true

        val functionName = "logout"
        // Retry with handling off, so at most one refresh or re-login takes place per logout.
        fun retryFunction() = logout(completionListener, false)

        val responder: NetworkControllerResponder = object : NetworkControllerResponder {
            override fun requestDidFinish (
                controller: NetworkController?,
                request: AbstractNetworkRequest?
            ) {
                // A null request counts as neither unauthorized nor outdated and falls through to
                // the failure branch.
                val requestUnauthorized: Boolean = request != null &&
                        request.hasUnauthorizedResponseCode()
                val isTokenOutdated: Boolean = request != null &&
                        request.hasAuthTokenOutdatedResponseCode()

                // Cleared before any retry; the retried logout sets the flag again when it starts.
                this@APIController.isLogoutInProgress = false


                // An unauthorized response triggers a refresh-token exchange. The retry closure is
                // passed on, with performRequestWithoutToken set to false and the request named
                // "logout".
                if (requestUnauthorized && authTokenHandlingEnabled) {
                    TDLog.i(functionName + " || authToken is expired, must be refreshed")

                    this@APIController.refreshAuthTokenAndRetry(
                        ::retryFunction,
                        completionListener,
                        false,
                        functionName
                    )
                } else if (isTokenOutdated && authTokenHandlingEnabled) {
                    // An outdated token is handled by logging in again with the stored user name
                    // and password instead of the refresh token.
                    TDLog.w(functionName + " || authToken is outdated, must be refreshed")

                    this@APIController.loginWithPreviousSavedUserNameAndPassword(
                        ::retryFunction, completionListener, false
                    )
                } else {
                    TDLog.i(
                        functionName + " || finished request, success = " +
                                (request == null || !request.hasError())
                    )

                    // A null request is counted as a failure here, although the log line above
                    // reports it as success.
                    val success = request != null && !request.hasError()

                    // On success, local data is cleared only when the request is an
                    // AppLogoutNetworkRequest. The listener is told first, then
                    // postUserLogout(true, false) clears the data, starts a sync and posts the
                    // logout event.
                    if (!success) {
                        completionListener.finished(request, false, request?.error)
                    } else if (request is AppLogoutNetworkRequest) {
                        TDLog.i("Logout successful")
                        completionListener.finished(request, true, null)
                        this@APIController.postUserLogout(true, false)
                    }
                }
            }

            override fun requestWasCancelledByNetworkLayer (request: AbstractNetworkRequest?) {
                this@APIController.isLogoutInProgress = false
                completionListener.requestWasCancelledByNetworkLayer(request)
            }
        }

        // The failure callback exists only for logout. If the refresh before sending fails, it
        // clears isLogoutInProgress so that a later logout is not ignored.
        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener,
            false,
            object : TokenRefreshAfterExpiredFailedCallback {
                override fun onTokenRefreshFailed() {
                    this@APIController.isLogoutInProgress = false
                }
            },
            functionName
        ) {
            // The lambda reads authToken when it runs, so it sends the refreshed token when a
            // refresh happened first.
            NetworkController.getInstance(context)
                .performLogout(responder, authToken)
        }
    }

    fun sendRealEstateOfferMessage (
        realEstateOfferRequestRequestDataWrapper: RealEstateOfferRequestRequestDataWrapper,
        completionListener: APIControllerCompletionListener
    ) {
        sendRealEstateOfferMessage(realEstateOfferRequestRequestDataWrapper, completionListener, true)
    }

    fun sendRealEstateOfferMessage (
        realEstateOfferRequestRequestDataWrapper: RealEstateOfferRequestRequestDataWrapper,
        completionListener: APIControllerCompletionListener,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "sendRealEstateOfferMessage"
        // The retry reuses the same wrapper object and passes false for token handling.
        fun retryFunction() =
            sendRealEstateOfferMessage(realEstateOfferRequestRequestDataWrapper, completionListener, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, false, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(this.context)
            .performSendRealEstateOfferMessage(responder, realEstateOfferRequestRequestDataWrapper, this.authToken)

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, false, null, functionName, ::networkFunction
        )
    }

    fun sendPushNotificationStates (
        completionListener: APIControllerCompletionListener
    ) {
        sendPushNotificationStates(completionListener, true)
    }

    fun sendPushNotificationStates (
        completionListener: APIControllerCompletionListener,
        authTokenHandlingEnabled: Boolean
    ) {
        // Returns without calling the listener, both here and when no states are stored.
        if (this.isUserLoggedIn == false) {
            TDLog.w("User is not logged in, aborting sendPushNotificationStates")
            return
        }

        val functionName = "sendPushNotificationStates"
        fun retryFunction() = sendPushNotificationStates(completionListener, false)

        val currentStates =
            WasteDisposalCalendarManager.getInstance()
                .getWasteTypePushNotificationStates(this.context)

        // A null states value means there is nothing to send; the listener is not called.
        if (currentStates == null) {
            return
        }

        val currentSelectedWasteDisposalLocation =
            WasteDisposalCalendarManager.getInstance()
                .getSelectedWasteDisposalLocation(this.context)
        // Without a selected location the request carries a null streetObjectId.
        val streetObjectId =
            if (currentSelectedWasteDisposalLocation == null) null else currentSelectedWasteDisposalLocation.objectId

        val data = PushNotificationStateRequestDataWrapper()
        data.states = currentStates
        data.streetObjectId = streetObjectId

        // Uses a responder closure specific to this call instead of
        // createRetryNetworkControllerResponder. It receives the same handling flag, name,
        // controller, retry and listener.
        val responder: NetworkControllerResponder = APIControllerSendPushNotificationStatesResponderClosure(
            authTokenHandlingEnabled,
            functionName,
            this,
            ::retryFunction,
            completionListener
        )


        // The data wrapper is built once, before any refresh, so a retry builds a new one from the
        // states stored at that time.
        fun networkFunction() = NetworkController.getInstance(context).performSendPushNotificationStatesAfterLogin(
            responder, data, this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, false, null, functionName, ::networkFunction
        )
    }

    fun sendPrivacySettings (
        completionListener: APIControllerCompletionListener,
        privacySettingsRequestDataWrapper: PrivacySettingsRequestDataWrapper
    ) {
        this.sendPrivacySettings(completionListener, privacySettingsRequestDataWrapper, true)
    }

    fun sendPrivacySettings (
        completionListener: APIControllerCompletionListener,
        privacySettingsRequestDataWrapper: PrivacySettingsRequestDataWrapper,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "sendPrivacySettings"
        // The same wrapper instance is captured for the retry.
        fun retryFunction() = sendPrivacySettings(completionListener, privacySettingsRequestDataWrapper, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, false, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).sendPrivacySettings(
            responder, privacySettingsRequestDataWrapper, this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, false, null, functionName, ::networkFunction
        )
    }

    fun syncServerDrivenDialog (
        completionListener: APIControllerCompletionListener
    ) {
        this.syncServerDrivenDialog(completionListener, true)
    }

    fun syncServerDrivenDialog (
        completionListener: APIControllerCompletionListener,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "syncServerDrivenDialog"
        fun retryFunction() = syncServerDrivenDialog(completionListener, false)

        // performRequestWithoutToken is true here, as for the sync calls, and is passed the same
        // way to the start helper below.
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, true, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).syncServerDrivenDialog(
            responder, this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, true, null, functionName, ::networkFunction
        )
    }

    fun confirmServerDrivenDialog (
        completionListener: APIControllerCompletionListener,
        dialogId: Int?
    ) {
        this.confirmServerDrivenDialog(completionListener, dialogId, true)
    }

    fun confirmServerDrivenDialog (
        completionListener: APIControllerCompletionListener,
        dialogId: Int?,
        authTokenHandlingEnabled: Boolean
    ) {
        val functionName = "confirmServerDrivenDialog"
        // dialogId may be null and is passed on unchanged.
        fun retryFunction() =
            confirmServerDrivenDialog(completionListener, dialogId, false)
        val responder = createRetryNetworkControllerResponder(
            authTokenHandlingEnabled, completionListener, functionName, true, ::retryFunction
        )

        fun networkFunction() = NetworkController.getInstance(context).confirmServerDrivenDialog(
            responder, dialogId, this.authToken
        )

        startNetworkRequestWithTokenRefreshIfExpired(
            completionListener, true, null, functionName, ::networkFunction
        )
    }

    // *************************************************************
    // OLD TOKEN AND REFRESH HANDLING
    // TODO - remove after finishing old migration
    // *************************************************************
    /**
     * Method is used to migrate old token information to new handling. This method should be removed later
     */
    @Deprecated(message = "Method is used to migrate old token information to new handling. This method should be removed later")
    internal fun removePreviousSavedPassword () {
        // Removes only the encrypted "password" entry, after which
        // loginWithPreviousSavedUserNameAndPassword can no longer log in again.
        UserDataManager.getInstance(this.context).removeEncrypted("password")
    }

    /**
     * Read from UserManager, while the password comes from UserDataManager; both must be present
     * for the re-login.
     */
    private val previousUserName: String?
        /**
         * Method is used to migrate old token information to new handling. This method should be removed later
         */
        @Deprecated(message = "Method is used to migrate old token information to new handling. This method should be removed later")
        get() = UserManager.getInstance(this.context).currentUserName

    /**
     * Read from the encrypted store under the plain key "password".
     */
    private val previousUserPassword: String?
        /**
         * Method is used to migrate old token information to new handling. This method should be removed later
         */
        @Deprecated(message = "Method is used to migrate old token information to new handling. This method should be removed later")
        get() = UserDataManager.getInstance(this.context).getEncryptedString("password", null)
    // *************************************************************
    // OLD TOKEN AND REFRESH HANDLING END
    // *************************************************************

    /**
     * Method is used to migrate old token information to new handling. This method should be removed later
     */
    @Deprecated(message = "Method is used to migrate old token information to new handling. This method should be removed later")
    internal fun loginWithPreviousSavedUserNameAndPassword (
        function: () -> Unit,
        completionListener: APIControllerCompletionListener,
        performRequestWithoutToken: Boolean,
        requestName: String = "Undefined Request"
    ) {
        // The password is checked first. When both are missing, the listener gets only the
        // password error, with a null request.
        val previousUserName: String? = this.previousUserName
        // The elvis run block reports an internal error and returns, so the listener is called
        // once and no network request is made.
        val previousUserPassword: String = this.previousUserPassword?:run {
            val errorMessage = context
                .getString(R.string.auth_error_access_to_saved_password_not_possible)
            val error = Error.createInternalError(
                Error.Code.InternalError,
                errorMessage
            )
            completionListener.finished(null, false, error)
            return
        }

        // Same reporting as for the missing password, but with the message for the user name.
        if (previousUserName == null) {
            val errorMessage = context
                .getString(R.string.auth_error_access_to_saved_username_not_possible)
            val error = Error.createInternalError(
                Error.Code.InternalError,
                errorMessage
            )
            completionListener.finished(null, false, error)
            return
        }

        val functionName = "loginWithPreviousSavedUserNameAndPassword"
        // The closure gets the function to rerun after a successful login, along with the flag and
        // the request name used in its handling.
        val responder = APIControllerLoginWithPreviousSavedUserNameAndPasswordResponderClosure(
            completionListener,
            functionName,
            this,
            function,
            performRequestWithoutToken,
            requestName
        )

        // Calls NetworkController.login directly, so loginInProgress is neither checked nor set
        // and no OnUserLoginEvent is posted here.
        NetworkController.getInstance(this.context)
            .login(responder, previousUserName, previousUserPassword)
    }

    /**
     * Exchanges the stored refresh token for a new access token. Success calls finished(request,
     * true, null). A null or failed request is passed to refreshAuthTokenFailed, which either logs
     * the user out or cancels.
     */
    fun refreshAuthToken (
        completionListener: APIControllerCompletionListener
    ) {
        val responder = object : NetworkControllerResponder {
            override fun requestDidFinish (
                controller: NetworkController?,
                request: AbstractNetworkRequest?
            ) {
                // A null request is treated as a failed refresh.
                if (request == null || request.hasError()) {
                    refreshAuthTokenFailed(request, completionListener)
                } else {
                    TDLog.i("refreshing authToken successful")
                    completionListener.finished(request, true, null)
                }
            }

            override fun requestWasCancelledByNetworkLayer (request: AbstractNetworkRequest?) {
                completionListener.requestWasCancelledByNetworkLayer(request)
            }
        }

        // Without a refresh token nothing is sent, and the listener gets
        // requestWasCancelledByNetworkLayer(null) rather than an error.
        if (this.refreshToken != null) {
            TDLog.i("refreshing authToken with refreshToken")
            NetworkController.getInstance(this.context)
                .loginWithRefreshToken(responder, this.refreshToken)
        } else {
            TDLog.e("refreshToken is null, can not perform refreshAuthToken call")
            completionListener.requestWasCancelledByNetworkLayer(null)
        }
    }

    /**
     * This will call refresh token for some pending request with saved refresh token, although its not guaranteed that we got here since
     * token is expired, it does not matter
     *
     * @param function runs after new token is fetched
     */
    internal fun refreshAuthTokenAndRetry (
        function: () -> Unit,
        completionListener: APIControllerCompletionListener,
        performRequestWithoutToken: Boolean = false,
        requestName: String = "Undefined Request"
    ) {
        // Unlike refreshAuthToken, the outcome goes to a closure that also holds the function to
        // rerun and the performRequestWithoutToken flag.
        val responder: NetworkControllerResponder = APIControllerRefreshAuthTokenAndRetryResponderClosure(
            performRequestWithoutToken,
            requestName,
            function,
            this,
            completionListener
        )

        // The same null check as in refreshAuthToken. The log names the request whose retry is
        // dropped.
        if (this.refreshToken != null) {
            TDLog.i("refreshing authToken with refreshToken")
            NetworkController.getInstance(this.context).loginWithRefreshToken(
                responder,
                this.refreshToken
            )
        } else {
            TDLog.e("refreshToken is null, can not perform refreshAuthTokenAndRetry call with $requestName")
            completionListener.requestWasCancelledByNetworkLayer(null)
        }
    }

    /**
     * Handles a failed authToken refresh.
     *
     * An unauthorized response means that the refresh token is no longer valid: the listener gets an error
     * and the user is logged out. In all other cases the app is asked to show a dialog and the request is cancelled.
     */
    internal fun refreshAuthTokenFailed (
        request: AbstractNetworkRequest?,
        completionListener: APIControllerCompletionListener
    ) {
        // Either value may print as null when the request itself is null.
        TDLog.w(
            "refreshing authToken failed with error " +
                    request?.responseCode + ": " + request?.error
        )

        // Only an unauthorized answer to the refresh forces a logout. Other failures, such as a
        // timeout, keep the stored tokens.
        if (request != null && request.hasUnauthorizedResponseCode()) {
            // The refresh token is no longer valid, the user has to log in again.
            completionListener.finished(request, false, this.createTokenRefreshFailedError())

            // Clear all user data and notify the app about the forced logout.
            this.postUserLogout(true, true)
            return
        }

        // For any other failure, including a null request, the listener is cancelled and an
        // AuthTokenRefreshFailedErrorEvent is posted instead of clearing data.
        this.notifyActivityForShowingDialogAndCancelRequest(request, completionListener)
    }

    /**
     * Tells the app about the failed refresh and ends the caller's request as cancelled, not as
     * finished.
     */
    private fun notifyActivityForShowingDialogAndCancelRequest (
        request: AbstractNetworkRequest?,
        completionListener: APIControllerCompletionListener
    ) {
        // Posted through a main-thread Handler, so bus subscribers run on the UI thread.
        // Handler.post always queues the Runnable, so the cancellation below reaches the listener
        // before the event is posted.
        Handler(Looper.getMainLooper()).post(Runnable {
            MeinJenaEventbus.getInstance().post(
                AuthTokenRefreshFailedErrorEvent(request?.error)
            )
        })
        // Runs synchronously on the calling thread.
        completionListener.requestWasCancelledByNetworkLayer(request)
    }

    /**
     * The single point where each token-handled request is sent. It either sends at once or
     * refreshes first, and hands the send function to the refresh listener.
     */
    private fun startNetworkRequestWithTokenRefreshIfExpired (
        listener: APIControllerCompletionListener,
        performRequestWithoutToken: Boolean,
        tokenRefreshFailedCallback: TokenRefreshAfterExpiredFailedCallback?,
        requestName: String,
        networkFunction: () -> Unit
    ) {
        // Only the stored expiry date is checked here. A token the server rejects before that date
        // is left to the responder and its retry.
        if (this.isCurrentAccessTokenExpired()) {
            TDLog.i("$requestName || Token is expired, trying to refresh")
            // The closure listener receives everything needed to continue or report: name, flag,
            // send function, controller, caller's listener and the optional failure callback.
            this.refreshAuthToken(
                APIControllerStartNetworkRequestWithTokenRefreshIfExpiredInternalCompletionListenerClosure(
                    requestName,
                    performRequestWithoutToken,
                    networkFunction,
                    this,
                    listener,
                    tokenRefreshFailedCallback
                )
            )
        } else {
            TDLog.i("$requestName || Token is not expired")
            // Runs synchronously on the calling thread.
            networkFunction()
        }
    }

    /**
     * Returns true when a refresh was started; the listener then gets the refresh outcome. False
     * means nothing was sent and the listener is not called.
     */
    fun shouldRefreshTokenIfExpired (
        listener: APIControllerCompletionListener
    ): Boolean {
        if (isCurrentAccessTokenExpired()) {
            TDLog.i("Token is expired, trying to refresh")
            this.refreshAuthToken(listener)
            return true
        }

        return false
    }

    /**
     * Writes the three token fields under the enum keys. The auth token goes through saveString
     * and the refresh token through saveEncryptedString.
     */
    fun storeCurrentAppUserTokenInformationInUserDataManager (
        currentUserAccessTokenInformation: AppUserTokenInformation?
    ) {
        TDLog.i("Store AppUserTokenInformation")
        // A null argument writes nothing and leaves any stored tokens in place.
        if (currentUserAccessTokenInformation != null) {
            UserDataManager.getInstance(this.context).saveString(
                UserDataManagerKeys.UserDataKeyAuthToken.name, currentUserAccessTokenInformation.authToken
            )
            // Null fields inside a non-null object are passed on to UserDataManager as they are.
            UserDataManager.getInstance(this.context).saveEncryptedString(
                UserDataManagerKeys.UserDataKeyRefreshToken.name,
                currentUserAccessTokenInformation.refreshToken
            )
            UserDataManager.getInstance(this.context).saveDate(
                UserDataManagerKeys.UserDataKeyExpirationDate.name, currentUserAccessTokenInformation.expirationDate
            )
        }
    }

    /**
     * Method is used to migrate old token information to new handling. This method should be removed later
     */
    @Deprecated(message = "Method is used to migrate old token information to new handling. This method should be removed later")
    private fun migrateAppUserTokenInformationFromOldVersion () {
        // Moves the JSON stored under "tokenInformation" into the three separate keys, then
        // removes the JSON entry.
        val userDataManager = UserDataManager.getInstance(this.context)
        val OLD_USER_INFO_TOKEN_INFO = "tokenInformation"
        val tokenInformation = userDataManager.getString(OLD_USER_INFO_TOKEN_INFO, null)

        // Treats a missing value, the text "null" and an empty string alike as nothing to move.
        if (tokenInformation == null || tokenInformation == "null" || "" == tokenInformation) {
            TDLog.i("Update is not needed, AppUserTokenInformation was deleted from UserDataManager")
            return
        }


        val objectMapper = MeinJenaObjectMapper()

        try {
            // Any parse error jumps to the catch block. The old key is then kept, and the move is
            // tried again the next time an instance is constructed.
            val appUserTokenInfo: AppUserTokenInformation? = objectMapper
                .readValue(tokenInformation, AppUserTokenInformation::class.java)

            // If mapping left authToken null but the JSON has a "token" field, that field is
            // copied in. For example, {"token":"x"} ends up stored with authToken "x".
            if (appUserTokenInfo?.authToken == null &&
                JSONObject(tokenInformation).has("token") && appUserTokenInfo != null
            ) {
                appUserTokenInfo.authToken =
                    JSONObject(tokenInformation).getString("token")
            }

            this.storeCurrentAppUserTokenInformationInUserDataManager(appUserTokenInfo)
            // Removed even when the mapper returned null and nothing was stored.
            userDataManager.remove(OLD_USER_INFO_TOKEN_INFO)
            TDLog.i("Migrating AppUserTokenInformation successful")
        } catch (exception: Exception) {
            // Only logs. The exception is neither rethrown nor reported to any listener.
            TDLog.e("Error while migrating AppUserTokenInformation")
        }
    }

    /**
     * Clears local user data, starts a sync and posts OnUserLogoutEvent. forcedLogout enables a
     * one-second debounce so that several failed refreshes lead to one logout.
     */
    internal fun postUserLogout(success: Boolean, forcedLogout: Boolean) {
        // Elapsed time since the last forced logout. For example, a first forced logout at 50000
        // ms gives 50000 - 0 > 1000, so it is recorded and runs; one at 50400 ms gives 400, so it
        // is skipped.
        val forcedLogoutTimedOut =
            SystemClock.elapsedRealtime() - this.lastForcedLogoutTime > 1000

        // remember the time of this forced logout
        if (forcedLogoutTimedOut && forcedLogout) {
            this.lastForcedLogoutTime = SystemClock.elapsedRealtime()
        }

        // Only forced logouts are debounced. A user-initiated logout always clears data, even
        // right after a forced one.
        if (forcedLogout && !forcedLogoutTimedOut) {
            TDLog.i("Forced Logout: No clearing of token information, user credentials or starting sync")
            return
        }

        TDLog.i(
            (if (forcedLogout) "Forced " else "") +
                    "Logout: Clearing token information & user credentials, starting sync"
        )
        // Data is cleared before the event is posted, so subscribers already see isUserLoggedIn as
        // false.
        this.clearAllUserDataAndStartSync()
        MeinJenaEventbus.getInstance()
            .post(OnUserLogoutEvent(success, forcedLogout))
    }

    /**
     * Also reachable from outside this class as internal. The sync starts only after the tokens
     * and the user have been removed, so it runs as logged out.
     */
    internal fun clearAllUserDataAndStartSync() {
        this.clearAllUserData()

        val syncManager = SyncManager.getInstance(this.context)
        syncManager.syncWithServer()
    }

    /**
     * Order: tokens, then the user record, then the additional real-estate request data.
     */
    private fun clearAllUserData() {
        this.clearCurrentAppUserTokenInformation()
        this.clearUser()
        this.clearRealEstateOfferRequestData()
    }

    private fun clearRealEstateOfferRequestData() {
        UserManager.getInstance(this.context).deleteRealEstateOfferRequestAdditionalUserData()
    }

    private fun clearUser() {
        UserManager.getInstance(this.context).clearMeinJenaUser()
    }

    /**
     * Removes all three keys. The refresh token goes through removeEncrypted because it was stored
     * encrypted.
     */
    private fun clearCurrentAppUserTokenInformation() {
        val userDataManager = UserDataManager.getInstance(this.context)
        userDataManager.removeEncrypted(UserDataManagerKeys.UserDataKeyRefreshToken.name)
        userDataManager.remove(UserDataManagerKeys.UserDataKeyAuthToken.name)
        userDataManager.remove(UserDataManagerKeys.UserDataKeyExpirationDate.name)
    }

    /**
     * Builds the localized "please log in again" internal error that refreshAuthTokenFailed passes
     * to the listener on an unauthorized refresh.
     */
    private fun createTokenRefreshFailedError(): Error {
        TDLog.w("refreshing authToken failed, creating error")

        val errorType: Error.Code = Error.Code.InternalError
        val errorMessage: String = this.context.getString(
            R.string.auth_error_action_could_not_be_performed_please_login_again
        )
        val error: Error = Error.createInternalError(errorType, errorMessage)

        return error
    }

    /**
     * Callback used by every request method. The request argument may be null, as when stored
     * credentials are missing or no refresh token exists.
     */
    interface APIControllerCompletionListener {
        /**
         * success is true only with a null error in the paths shown here; failures pass the error
         * from the request or an internal one.
         */
        fun finished(
            request: AbstractNetworkRequest?,
            success: Boolean,
            error: Error?
        )

        /**
         * Also used when no network call was made at all, such as a missing refresh token, or
         * after a failed refresh that was not unauthorized.
         */
        fun requestWasCancelledByNetworkLayer (request: AbstractNetworkRequest?)
    }

    /**
     * Used only by logout here, so it can clear its in-progress flag when the refresh before
     * sending fails.
     */
    interface TokenRefreshAfterExpiredFailedCallback {
        fun onTokenRefreshFailed()
    }

    /**
     * The constant names themselves are the storage keys, so renaming one orphans the values
     * already saved under it.
     */
    private enum class UserDataManagerKeys {
        UserDataKeyAuthToken,
        UserDataKeyRefreshToken,
        UserDataKeyExpirationDate
    }

    /**
     * Logs when the responder is created, which can happen before an expired token is refreshed
     * and the request is actually sent.
     */
    private fun createRetryNetworkControllerResponder(
        authTokenHandlingEnabled: Boolean,
        completionListener: APIControllerCompletionListener,
        functionName: String,
        performRequestWithoutToken: Boolean,
        function: () -> Unit
    ): NetworkControllerResponder {
        TDLog.i("started request for $functionName")

        return APIControllerCreateRetryNetworkControllerResponderClosure(
            authTokenHandlingEnabled,
            functionName,
            this,
            function,
            completionListener,
            performRequestWithoutToken
        )
    }

    /**
     * Wraps the listener without token handling or retry; only registerUser and registerMacAddress
     * use it.
     */
    private fun createStandardNetworkControllerResponder(
        completionListener: APIControllerCompletionListener,
        functionName: String
    ): NetworkControllerResponder {
        TDLog.i("started request for $functionName")

        return APIControllerCreateStandardNetworkControllerResponderClosure(
            functionName, completionListener
        )
    }

    /**
     * Callers obtain the single instance through this companion, which extends SingletonHolder
     * with a Context argument.
     */
    companion object :
        SingletonHolder<APIController, Context>(APIControllerCompanionClosure)
}

/*
 * Refreshes the app user's token and stores what the server returns. Before sending,
 * updateRefreshBody puts the refresh token that APIController currently holds into the request
 * data and rebuilds the POST body. buildResponse then parses the response into
 * AppUserTokenInformation, saves the contained user through UserManager and hands the token data
 * to APIController. Every failure path sets a technical error before finishRequest.
 */
package de.zenlara.meinjena.network.requests

import android.text.TextUtils

import com.fasterxml.jackson.core.type.TypeReference
import com.squareup.okhttp.Request

import de.zenlara.meinjena.logging.TDLog
import de.zenlara.meinjena.manager.UserManager
import de.zenlara.meinjena.model.middleware.helper.AppUserTokenInformation
import de.zenlara.meinjena.model.middleware.helper.RefreshTokenRequestDataWrapper
import de.zenlara.meinjena.network.APIController
import de.zenlara.meinjena.network.util.UrlBuilder
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.MeinJenaObjectMapper

import rx.Scheduler

class AppRefreshTokenNetworkRequest: AbstractNetworkRequest() {

    /**
     * Parsed response; stays null until buildResponse parses successfully.
     */
    private var tokenInformation: AppUserTokenInformation? = null

    protected override fun getExecutorThread(request: Request): Scheduler {
        return MeinJenaExecutors.getMeinJenaNetworkExecutor()
    }

    fun updateRefreshBody(request: Request) : Request{
        val refreshTokenRequestData = networkRequestData.data as? RefreshTokenRequestDataWrapper

        val refreshTokenCurrent: String? = refreshTokenRequestData?.refreshToken
        val refreshTokenNew: String? = APIController.getInstance(context).refreshToken

        // Kotlin's != compares strings by content, so the body is only changed when the stored
        // token differs, including when exactly one side is null.
        if(refreshTokenCurrent != refreshTokenNew) {
            // The server type is only added to the log outside production.
            if(UrlBuilder.serverType() !== UrlBuilder.ServerType.production) {
                TDLog.w("Updating Refresh Token (server type " + UrlBuilder.serverType() + ")")
            } else {
                TDLog.w("Updating Refresh Token")
            }
            (networkRequestData.data as? RefreshTokenRequestDataWrapper)?.refreshToken = APIController.getInstance(context).refreshToken
        }
        // The body is built again from getRequestBody after the swap so that the current token is
        // sent, while newBuilder keeps the request's URL and headers.
        return request.newBuilder().post(getRequestBody()).build()
    }

    override fun buildResponse() {
        if (isCanceled) {
            finishRequest()
        }

        if (hasError()) {
            finishRequest()
            return
        }

        // Both a null and an empty response end here.
        if (TextUtils.isEmpty(responseString)) {
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_EMPTY_RESPONSE_STRING)
            finishRequest()
            return
        }
        val objectMapper = MeinJenaObjectMapper()
        try {
            // The anonymous TypeReference subclass passes the generic target type to Jackson.
            tokenInformation = objectMapper.readValue(responseString, object : TypeReference<AppUserTokenInformation>() {

            })
            // Any exception from parsing or from either save step is reported as invalid response
            // data.
            UserManager.getInstance(context).saveMeinJenaUser(tokenInformation?.user)
            APIController.getInstance(context).storeCurrentAppUserTokenInformationInUserDataManager(tokenInformation)

        } catch (ex: Exception) {
            TDLog.e("error while converting response to AppUserTokenInformation $ex")
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA)
            finishRequest()
            return
        }

        finishRequest()
    }
}

/*
 * Turns the body of a finished user-data request into an AppUserData object, saves it through
 * UserManager and keeps it for getUserData. buildResponse runs the shared guards for cancellation,
 * an earlier error and an empty body before parsing, and every branch ends in finishRequest, so
 * the request completes once.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.UserManager;
import de.zenlara.meinjena.model.middleware.helper.AppUserData;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

public class AppGetUserDataNetworkRequest extends AbstractNetworkRequest {


    private AppUserData userData = null;

    @Override protected void buildResponse() {
        if(isCanceled()) {
            finishRequest();
            return;
        }
        if(hasError()) {
            finishRequest();
            return;
        }


        // TextUtils.isEmpty treats both null and an empty string as no body, and either becomes an
        // empty-response technical error.
        if(TextUtils.isEmpty(responseString)) {
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_EMPTY_RESPONSE_STRING);
            finishRequest();
            return;
        }

        MeinJenaObjectMapper mapper = new MeinJenaObjectMapper();

        try {
            userData = mapper.readValue(responseString, new TypeReference<AppUserData>() {

            });
            // Saving sits inside the try, so a failure while persisting is also reported as
            // invalid response data, with userData already set.
            UserManager.Companion.getInstance(getContext()).saveMeinJenaUser(userData);
        } catch(Exception e) {
            TDLog.e("error while converting response to AppUserTokenInformation " + e.toString());
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA);
            finishRequest();
            return;
        }

        finishRequest();
    }

    public AppUserData getUserData() {
        return userData;
    }


}

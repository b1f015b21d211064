/*
 * Parses a login response into token information, saves the returned user through UserManager and
 * hands the token information to APIController for storage. buildResponse checks cancellation, an
 * earlier error and an empty body first, and every path ends in finishRequest. Saving requires
 * that the data attached to this request is an AppLoginRequestDataWrapper. getExecutorThread sends
 * the request to the scheduler from MeinJenaExecutors.getMeinJenaNetworkExecutor.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.okhttp.Request;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.UserManager;
import de.zenlara.meinjena.model.middleware.helper.AppLoginRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.AppUserTokenInformation;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.util.MeinJenaExecutors;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

import rx.Scheduler;

public class AppLoginNetworkRequest extends AbstractNetworkRequest {

    private AppUserTokenInformation tokenInformation = null;

    @Override protected void buildResponse() {
        if(isCanceled()) {
            finishRequest();
            return;
        }
        if(hasError()) {
            finishRequest();
            return;
        }


        if(TextUtils.isEmpty(responseString)) {
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_EMPTY_RESPONSE_STRING);
            finishRequest();
            return;
        }

        MeinJenaObjectMapper mapper = new MeinJenaObjectMapper();

        try {
            tokenInformation = mapper.readValue(responseString, new TypeReference<AppUserTokenInformation>() {

            });
            // The payload is checked only after parsing, so on this internal error
            // tokenInformation is already filled in but nothing is saved.
            AppLoginRequestDataWrapper wrapper = getAppLoginRequestDataWrapper();
            if(wrapper==null){
                error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INTERNAL);
                finishRequest();
                return;
            }
            // The user is saved before the token information is stored. An exception in either
            // step falls into the catch and becomes an invalid-response-data error.
            UserManager.Companion.getInstance(getContext()).saveMeinJenaUser(tokenInformation.getUser());

            APIController.Companion.getInstance(getContext()).storeCurrentAppUserTokenInformationInUserDataManager(tokenInformation);
        } catch(Exception e) {
            TDLog.e("error while converting response to AppUserTokenInformation " + e.toString());
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA);
            finishRequest();
            return;
        }

        finishRequest();
    }

    /**
     * Returns the request payload only if it is an AppLoginRequestDataWrapper. Any other type, or
     * null, is logged and yields null.
     */
    private AppLoginRequestDataWrapper getAppLoginRequestDataWrapper(){
        Object data = getNetworkRequestData().getData();
        AppLoginRequestDataWrapper dataWrapper = null;
        if(data instanceof AppLoginRequestDataWrapper){
            dataWrapper = (AppLoginRequestDataWrapper)data;
        } else {
            TDLog.e("Could not read AppLoginRequestDataWrapper from NetworkRequestData");
        }

        return dataWrapper;
    }

    public AppUserTokenInformation getTokenInformation() {
        return tokenInformation;
    }

    /**
     * Overrides the scheduler so this request runs on the app's network executor.
     */
    @Override protected Scheduler getExecutorThread(Request request) {
        return MeinJenaExecutors.getMeinJenaNetworkExecutor();
    }
}

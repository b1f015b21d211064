/*
 * Parses a registration response into AppUserData, saves it as the current user through
 * UserManager and keeps the parsed value for getDataWrapper. buildResponse runs the shared guards
 * for cancellation, earlier errors and empty bodies before parsing, and every branch finishes the
 * request. Saving also requires that the attached request data is an
 * AppRegisterRequestDataWrapper.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.manager.UserManager;
import de.zenlara.meinjena.model.middleware.helper.AppRegisterRequestDataWrapper;
import de.zenlara.meinjena.model.middleware.helper.AppUserData;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

public class AppRegisterNetworkRequest extends AbstractNetworkRequest {

    private AppUserData dataWrapper = null;

    @Override protected void buildResponse() {
        if (isCanceled()) {
            finishRequest();
            return;
        }
        if (hasError()) {
            finishRequest();
            return;
        }


        if (TextUtils.isEmpty(responseString)) {
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_EMPTY_RESPONSE_STRING);
            finishRequest();
            return;
        }

        MeinJenaObjectMapper mapper = new MeinJenaObjectMapper();

        try {
            dataWrapper = mapper.readValue(responseString, new TypeReference<AppUserData>() {

            });
            // The payload is checked only after parsing, so on this internal error dataWrapper
            // already holds the parsed user but nothing is saved.
            AppRegisterRequestDataWrapper wrapper = getAppRegisterRequestDataWrapper();
            if (wrapper == null) {
                error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INTERNAL);
                finishRequest();
                return;
            }

            // Persisting sits inside the try, so an exception here is reported as invalid response
            // data, just like a parse failure.
            UserManager.Companion.getInstance(getContext()).saveMeinJenaUser(dataWrapper);
        } catch (Exception e) {
            TDLog.e("error while converting response to AppRegisterResponseDataWrapper " + e.toString());
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA);
            finishRequest();
            return;
        }

        finishRequest();
    }

    public AppUserData getDataWrapper() {
        return dataWrapper;
    }


    /**
     * Returns the request payload cast to AppRegisterRequestDataWrapper. For any other type, or
     * for null, it logs and returns null.
     */
    private AppRegisterRequestDataWrapper getAppRegisterRequestDataWrapper() {
        Object data = getNetworkRequestData().getData();
        AppRegisterRequestDataWrapper dataWrapper = null;
        if (data instanceof AppRegisterRequestDataWrapper) {
            dataWrapper = (AppRegisterRequestDataWrapper) data;
        } else {
            TDLog.e("Could not read AppRegisterRequestDataWrapper from NetworkRequestData");
        }

        return dataWrapper;
    }

}

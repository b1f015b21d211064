/*
 * Completes a request whose body only has to be present. Cancellation and earlier errors end it
 * directly, and an empty body becomes a technical error. Any non-empty content is accepted without
 * being parsed or stored.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

public class AppRegisterMacAddressRequest extends AbstractNetworkRequest {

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


        finishRequest();
    }


}

/*
 * Parses a push-notification-state response into a PushNotificationStateResponseDataWrapper and
 * exposes it through getSuccessObject without saving anything. buildResponse stops early when the
 * request was canceled or has already failed, and maps a null or empty body to a technical error.
 * Otherwise it parses, and every branch calls finishRequest.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.helper.PushNotificationStateResponseDataWrapper;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

public class PushNotificationStateRequest extends AbstractNetworkRequest {

    private PushNotificationStateResponseDataWrapper successObject;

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
            // A body that cannot be mapped throws into the catch, which sets an
            // invalid-response-data error and leaves successObject unset.
            successObject = mapper.readValue(responseString, new TypeReference<PushNotificationStateResponseDataWrapper>() {

            });


        } catch(Exception e) {
            TDLog.e("error while converting response to SuccessObject " + e.toString());
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA);
            finishRequest();
            return;
        }

        finishRequest();
    }




    /**
     * Null unless parsing succeeded.
     */
    public PushNotificationStateResponseDataWrapper getSuccessObject() {
        return successObject;
    }
}

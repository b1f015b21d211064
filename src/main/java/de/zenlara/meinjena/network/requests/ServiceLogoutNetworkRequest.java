/*
 * Parses a service-logout response into a ServiceLogoutResponseDataWrapper and offers a lookup of
 * one returned service by identifier. buildResponse follows the common guard order of
 * cancellation, earlier error and empty body before parsing, and each branch finishes the request.
 * serviceDataForIdentifier can only find something after a successful parse.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.purchaseservices.ServiceInformation;
import de.zenlara.meinjena.model.middleware.helper.ServiceLogoutResponseDataWrapper;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

import java.util.Collection;

public class ServiceLogoutNetworkRequest extends AbstractNetworkRequest {

    private ServiceLogoutResponseDataWrapper dataWrapper = null;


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
            // On a parse exception dataWrapper stays unset and the request ends with an
            // invalid-response-data error.
            dataWrapper = mapper.readValue(responseString, new TypeReference<ServiceLogoutResponseDataWrapper>() {
            });
        } catch (Exception e) {
            TDLog.e("error while converting response to ServiceLogoutResponseDataWrapper " + e.toString());
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA);
            finishRequest();
            return;
        }

        finishRequest();
    }

    public ServiceLogoutResponseDataWrapper getDataWrapper() {
        return dataWrapper;
    }

    /**
     * Walks the services in collection order and returns the first whose service identifier equals
     * the argument. It returns null when the identifier is null, nothing has been parsed or no
     * entry matches. For identifier "x" and services "a" then "x", the second entry is returned.
     */
    public ServiceInformation serviceDataForIdentifier(String identifier) {
        if (identifier != null && dataWrapper != null) {
            Collection<ServiceInformation> serviceList = dataWrapper.getServices();
            for (ServiceInformation serviceInformation : serviceList) {
                if (identifier.equals(serviceInformation.getServiceIdentifier())) {
                    return serviceInformation;
                }
            }
        }

        return null;
    }
}

/*
 * Reads a waste-disposal response that arrives as a bare JSON array of locations and wraps it in a
 * WasteDisposalLocationsResponseDataWrapper for getDataWrapper. buildResponse applies the usual
 * guards for cancellation, earlier errors and empty bodies, then parses, and each branch ends in
 * finishRequest.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.entities.WasteDisposalLocation;
import de.zenlara.meinjena.model.middleware.helper.WasteDisposalLocationsResponseDataWrapper;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

import java.util.Arrays;

public class WasteDisposalLocationNetworkRequest extends AbstractNetworkRequest {

    private WasteDisposalLocationsResponseDataWrapper dataWrapper = null;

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
            // Reading into WasteDisposalLocation[].class expects an array at the top level. An
            // empty array "[]" passes the empty-body check and yields an empty list rather than an
            // error.
            WasteDisposalLocation[] responseArray = mapper.readValue(responseString, WasteDisposalLocation[].class);

            WasteDisposalLocationsResponseDataWrapper tempDataWrapper = new WasteDisposalLocationsResponseDataWrapper();

            // Arrays.asList gives a fixed-size list backed by the parsed array.
            tempDataWrapper.setWasteDisposalLocations(Arrays.asList(responseArray));

            // The field is assigned only after the wrapper is complete, so a failure in any step
            // above leaves it unchanged.
            dataWrapper = tempDataWrapper;

        } catch(Exception e) {
            TDLog.e("error while converting response to WasteDisposalLocationsResponseDataWrapper " + e.toString());
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA);
            finishRequest();
            return;
        }

        finishRequest();
    }

    public WasteDisposalLocationsResponseDataWrapper getDataWrapper() {
        return dataWrapper;
    }

}

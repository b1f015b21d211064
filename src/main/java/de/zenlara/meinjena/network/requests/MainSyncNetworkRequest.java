/*
 * Parses the main sync response and stamps it with the display density used for images before
 * exposing it. buildResponse applies the shared guards, deserializes into a local wrapper and sets
 * its density from the request's Display-Density header. It falls back to the device density when
 * there are no headers, and only then assigns the field. The request is scheduled on the app's
 * network executor.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.helper.MainSyncResponseDataWrapper;
import de.zenlara.meinjena.util.DensityHelper;
import de.zenlara.meinjena.util.MeinJenaExecutors;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

import rx.Scheduler;

public class MainSyncNetworkRequest extends AbstractNetworkRequest {


    private MainSyncResponseDataWrapper mainSyncResponseDataWrapper = null;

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
        // A local is used so that mainSyncResponseDataWrapper is assigned only after parsing and
        // density setting have both succeeded. On any failure it keeps its earlier value.
        MainSyncResponseDataWrapper wrapperFromServer = null;

        try {
            wrapperFromServer = mapper.readValue(responseString, new TypeReference<MainSyncResponseDataWrapper>() {

            });

            // This runs inside the try, so a density string that Double.parseDouble cannot read is
            // reported as invalid response data.
            setDensity(wrapperFromServer);


            this.mainSyncResponseDataWrapper=wrapperFromServer;
        } catch(Exception e) {
            TDLog.e("error while converting response to UpdatedDataWrapper " + e.toString());
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA);
            finishRequest();
            return;
        }




        finishRequest();
    }

    private void setDensity(MainSyncResponseDataWrapper wrapperFromServer) {
        wrapperFromServer.setDensityForImages(getDisplayDensityFromHeader());
    }

    /**
     * Starts from DensityHelper's string for the device and replaces it with the Display-Density
     * header whenever headers exist. The chosen string is then parsed as a double, so "2.0" gives
     * 2.0.
     */
    public double getDisplayDensityFromHeader() {
        String displayDensity = DensityHelper.getDensityStringForDevice(getContext());
        Headers headers = getHeaders();
        if(headers == null) {
            TDLog.e("Did not find headers. Using default density");
        } else {
            displayDensity = headers.get("Display-Density");
        }

        return Double.parseDouble(displayDensity);
    }

    public MainSyncResponseDataWrapper getMainSyncResponseDataWrapper() {
        return mainSyncResponseDataWrapper;
    }

    @Override protected Scheduler getExecutorThread(Request request) {
        return MeinJenaExecutors.getMeinJenaNetworkExecutor();
    }
}

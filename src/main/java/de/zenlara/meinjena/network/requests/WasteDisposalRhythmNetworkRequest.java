/*
 * Parses the response text of a waste-disposal-rhythm request into a
 * WasteDisposalRhythmsResponseDataWrapper when the request layer calls buildResponse, and exposes
 * the result through getDataWrapper. Every exit path of buildResponse ends in finishRequest, so
 * callers should read the wrapper only after the request has finished. On cancellation, an earlier
 * error, an empty body or a parse failure the wrapper is not set, and the last two cases also
 * leave a technical error in error.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.middleware.helper.WasteDisposalRhythmsResponseDataWrapper;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

public class WasteDisposalRhythmNetworkRequest extends AbstractNetworkRequest {

    /* Public Properties */

    public WasteDisposalRhythmNetworkRequest() {
        super();
    }

    /* Private Properties */

    private WasteDisposalRhythmsResponseDataWrapper dataWrapper = null;

    // dummy response for testing, not used by the request
    private String createDummyResponseString() {
        String dummyData = "{\n" +
                "    \"information\": \"TODO: Wegen akutem Armageddon werden in den nächsten zwei Wochen keine Mülltonnen abgeholt.\",\n" +
                "    \"wasteDisposalRhythms\": \n" +
                "    [\n" +
                "        {\n" +
                "            \"typeUID\": \"Bio\",\n" +
                "            \"typeText\": \"Biomüll\",\n" +
                "            \"weekText\": \"wöchentlich\",\n" +
                "            \"dayText\": \"Mo\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"typeUID\": \"PPK\",\n" +
                "            \"typeText\": \"Papiermüll\",\n" +
                "            \"weekText\": \"ungerade Wochen\",\n" +
                "            \"dayText\": \"Di\"\n" +
                "        }\n" +
                "    ]\n" +
                "}";

        return dummyData;
    }

    @Override
    protected void buildResponse() {

        // Cancellation is checked before errors and content, so a cancelled request finishes
        // without an error being set and without parsing.
        if (isCanceled()) {
            finishRequest();
            return;
        }

        if (hasError()) {
            finishRequest();
            return;
        }

        // TextUtils.isEmpty treats both null and a zero-length string as empty, so a missing body
        // becomes the empty-response technical error before it can reach the mapper.
        if (TextUtils.isEmpty(responseString)) {
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_EMPTY_RESPONSE_STRING);
            finishRequest();
            return;
        }

        MeinJenaObjectMapper mapper = new MeinJenaObjectMapper();
        
        try {
            dataWrapper = mapper.readValue(responseString, WasteDisposalRhythmsResponseDataWrapper.class);
        } catch (Exception e) {
            TDLog.e("error while converting response to WasteDisposalRhythmsResponseDataWrapper " + e.toString());
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA);
            finishRequest();
            return;
        }
        
        finishRequest();
    }


    /* Public Methods */
    
    public WasteDisposalRhythmsResponseDataWrapper getDataWrapper() {
        // Returns null until buildResponse has parsed a response successfully.
        return this.dataWrapper;
    }


}

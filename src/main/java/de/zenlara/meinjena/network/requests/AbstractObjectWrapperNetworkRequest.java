/*
 * Turns the JSON body of a finished call into an object of the class named by getWrapperClass and
 * keeps it in wrapperObject, then notifies the listener through finishRequest.
 */
package de.zenlara.meinjena.network.requests;

import android.text.TextUtils;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;

public abstract class AbstractObjectWrapperNetworkRequest extends AbstractNetworkRequest {

    // wrapper object, that contains wanted objects
    protected Object wrapperObject;

    /**
     * @return mapper object to map the response string to the wrapper object
     */
    protected MeinJenaObjectMapper getObjectMapper() {
        // setup object mapper for parsing
        MeinJenaObjectMapper objectMapper = new MeinJenaObjectMapper();
        return objectMapper;
    }

    public <T> T jsonToObject(String jsonString, Class<T> valueType) throws Exception {
        MeinJenaObjectMapper meinJenaObjectMapper = getObjectMapper();
        T result = meinJenaObjectMapper.readValue(jsonString, valueType);
        return result;
    }

    /**
     * @return wrapper class, that contains wanted objects
     */
    protected abstract Class getWrapperClass();

    public abstract Object getWrapperObject();

    @Override
    protected void buildResponse() {

        // A cancelled request skips parsing; finishRequest will not notify the listener.
        if (isCanceled()) {
            finishRequest();
            return;
        }

        // Status and network errors are already set by the base class, so the body is not parsed.
        if (hasError()) {
            finishRequest();
            return;
        }

        // A successful status with an empty body, such as 200 with no content, becomes technical
        // error -1.
        if (TextUtils.isEmpty(responseString)) {
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_EMPTY_RESPONSE_STRING);
            finishRequest();
            return;
        }

        TDLog.i("##### " + this.getClass().getSimpleName() + " Response: " + responseString);

        Class valueType = getWrapperClass();
        try {
            // If parsing fails, wrapperObject keeps its earlier value and the error carries code
            // -12.
            wrapperObject = jsonToObject(responseString, valueType);
        } catch (Exception e) {
            TDLog.e("error while converting response to " + getWrapperClass().getSimpleName() + " " + e.toString());
            error = errorProvider.createTechnicalError(ErrorProvider.TECHNICAL_ERROR_INVALID_RESPONSE_DATA);
            finishRequest();
            return;
        }

        finishRequest();
    }
}

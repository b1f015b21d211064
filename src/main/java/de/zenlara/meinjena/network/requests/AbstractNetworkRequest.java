/*
 * Runs one HTTP call per request object and turns its outcome into a response code, a raw body and
 * an optional Error for subclasses to use. A caller first calls setup, which stores the id,
 * context, meta data, request data and listener, takes the URL from the request data and creates
 * an OkHttp client with 60-second connect and read timeouts. start then builds a POST, GET, DELETE
 * or PUT request from the meta data's HTTP method and runs it on an Rx scheduler. performRequest
 * executes the call on that thread, maps the status code to an Error in checkResponseCode and
 * hands off to the subclass's buildResponse, which ends in finishRequest to notify the listener
 * unless cancel has run.
 */
package de.zenlara.meinjena.network.requests;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.zenlara.meinjena.R;
import de.zenlara.meinjena.error.BlockedDeviceError;
import de.zenlara.meinjena.error.Error;
import de.zenlara.meinjena.error.ExpectationFailedError;
import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.model.helper.HandyTicketDummyDataHelper;
import de.zenlara.meinjena.model.middleware.BlockedDeviceData;
import de.zenlara.meinjena.model.middleware.BlockedDeviceErrorResponse;
import de.zenlara.meinjena.model.middleware.ConflictErrorResponse;
import de.zenlara.meinjena.model.middleware.ExpectationFailedErrorData;
import de.zenlara.meinjena.model.middleware.ExpectationFailedErrorResponse;
import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.network.NetworkConstants;
import de.zenlara.meinjena.network.NetworkRequestAPIType;
import de.zenlara.meinjena.network.NetworkRequestData;
import de.zenlara.meinjena.network.NetworkRequestListener;
import de.zenlara.meinjena.network.NetworkRequestMetaData;
import de.zenlara.meinjena.network.util.UrlBuilder;
import de.zenlara.meinjena.util.MeinJenaExecutors;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;
import de.zenlara.meinjena.util.networking.NetworkingHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

/**
 * Subclasses only supply buildResponse; building the request, choosing the thread, running the
 * call and mapping status codes are shared here.
 */
public abstract class AbstractNetworkRequest {

    /**
     * Status of the last call: 0 on a fresh instance, -1 when the call threw before a code was
     * read, otherwise the HTTP status.
     */
    protected int responseCode;

    /**
     * A new client is created in each setup, so every request instance uses its own client and
     * timeouts.
     */
    private OkHttpClient httpClient = null;

    private NetworkRequestListener listener = null;

    /**
     * Identifier passed in by the caller of setup and returned unchanged by getId.
     */
    private long id = 0L;

    private Context context = null;

    private NetworkRequestMetaData metaData = null;

    // error
    protected Error error = null;

    // response data
    protected String responseString = "";


    // error provider
    protected static ErrorProvider errorProvider;

    private String url = null;

    private NetworkRequestData networkRequestData = null;

    /**
     * Set only by cancel and never reset; once true, finishRequest no longer notifies the
     * listener.
     */
    private boolean isCanceled = false;

    /**
     * Holds the running OkHttp call so cancel can abort it; it is null before execute and again
     * after execute returns.
     */
    private Call call = null;


    /**
     * provider for request related errors
     */
    final class ErrorProvider {

        /**
         * Request-side codes are negative and are appended in parentheses to the localized text,
         * so createTechnicalError(-1) yields the technical error string followed by " (-1)".
         */
        public static final int TECHNICAL_ERROR_EMPTY_RESPONSE_STRING = -1;
        public static final int TECHNICAL_ERROR_EMPTY_RESPONSE_DATA = -2;
        public static final int TECHNICAL_ERROR_EMPTY_UPLOAD_FILE_PATH = -3;
        public static final int TECHNICAL_ERROR_WHILE_NETWORK_COMMUNICATION = -4;
        public static final int TECHNICAL_ERROR_ON_API_SERVER = -5;


        public final static int TIMEOUT_ERROR = -10;
        public final static int SSL_TIMEOUT_ERROR = -11;
        public final static int TECHNICAL_ERROR_INVALID_RESPONSE_DATA = -12;
        public final static int TECHNICAL_ERROR_INTERNAL = -13;
        public final static int AUTHORIZATION_ERROR = -14;

        public final static int CONFLICT_ERROR = -15;

        public final static int EXPECTATION_FAILED_ERROR = -16;

        public final static int BLOCKED_DEVICE = -17;

        /**
         * Used only to resolve the localized error strings for the messages built below.
         */
        private Context context;
        public ErrorProvider(Context context) {
            this.context = context;
        }

        public Error createBadInternetConnectionError() {
            return Error.createNetworkError(Error.Code.BadInternetConnectionError, context.getString(R.string.error_bad_connection));
        }

        /**
         * For example, createApiRequestError(-5) after an HTTP 500 gives the API request error
         * text followed by " (-5)".
         */
        public Error createApiRequestError(int errorCode) {
            return Error.createNetworkError(Error.Code.ApiRequestError, context.getString(R.string.error_api_request) + " (" + errorCode + ")");

        }

        public Error createLocalizedApiRequestError(String localizedErrorMessage) {
            return Error.createNetworkError(Error.Code.LocalizedApiRequestError, localizedErrorMessage);
        }

        public Error createTechnicalError(int errorCode) {
            return Error.createNetworkError(Error.Code.TechnicalError, context.getString(R.string.error_technical_error) + " (" + errorCode + ")");
        }

        public Error createTimeoutError(int errorCode) {
            return Error.createNetworkError(Error.Code.Timeout, context.getString(R.string.error_timeout_error) + " (" + errorCode + ")");
        }

        public Error createSslError(int errorCode) {
            return Error.createNetworkError(Error.Code.SslError, context.getString(R.string.error_ssl_error) + " (" + errorCode + ")");
        }

        /**
         * The message is used as given, so a 401 body whose message is LOGOUT makes
         * hasUnauthorizedResponseCode return true.
         */
        public Error createUnauthorizedError(int errorCode, String message) {
            return Error.createValidationError(Error.Code.InvalidTokenError, message);
        }

        public Error createUnauthorizedError(int errorCode) {
            return Error.createValidationError(Error.Code.InvalidTokenError, context.getString(R.string.invalid_token_error_message));
        }
        /**
         * The server message becomes the Error message, which hasAuthTokenOutdatedResponseCode
         * compares with AUTH_TOKEN_OUTDATED.
         */
        public Error createConflictError(int errorCode, String message) { return Error.createValidationError(Error.Code.ConflictError, message);}

        /**
         * Carries the parsed expectation-failed data along with the message; both may be empty
         * when the 417 body could not be read.
         */
        public ExpectationFailedError createExpectationFailedError(int errorCode, String message, ExpectationFailedErrorData expectationFailedErrorData) {
            return ExpectationFailedError.Companion.createExpectationFailedError(Error.Code.ExpectationFailedError, message, expectationFailedErrorData);
        }

        /**
         * Wraps the message and the data from a valid blocked-device body, built only for HTTP
         * 403.
         */
        public BlockedDeviceError createBlockedDeviceError(int errorCode, String message, BlockedDeviceData blockedDeviceData) {
            return BlockedDeviceError.Companion.createBlockedDeviceError(Error.Code.ExpectationFailedError, message, blockedDeviceData);
        }
    }


    /**
     * inits request object
     *
     * @param id
     * @param context
     * @param metaData
     * @param listener
     */
    public final void setup(long id, Context context, NetworkRequestMetaData metaData, NetworkRequestData networkRequestData, NetworkRequestListener listener) {
        this.id = id;
        this.context = context;
        this.metaData = metaData;
        this.listener = listener;
        this.networkRequestData = networkRequestData;

        // The provider is static and created only once, so all later request instances reuse it
        // with the context of the first request that reached this line.
        if (errorProvider == null) {
            errorProvider = new ErrorProvider(context);
        }
        // buildURL reads from networkRequestData, so that field has to be assigned before this
        // call.
        this.url = buildURL();

        // 60000 ms gives a 60-second limit for connecting and for each read.
        httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(60000L, TimeUnit.MILLISECONDS);
        httpClient.setReadTimeout(60000L, TimeUnit.MILLISECONDS);
    }


    /**
     * starts the request by building the request and performing the http call on an executor thread
     *
     * @throws IOException
     */
    public void start() throws IOException {
        // A cancelled request is only logged here; the call still runs, and the cancel flag takes
        // effect later in finishRequest.
        if (isCanceled) {
            TDLog.i("request is cancelled");
        }

        // buildRequest returns null for an HTTP method other than POST, GET, DELETE or PUT; then
        // no call runs, buildResponse is not called and the listener hears nothing.
        final Request request = buildRequest();
        if (request == null) {
            TDLog.e("Request is null");
            return;
        }

        // The work runs only once subscribe is called, on the scheduler picked by
        // getExecutorThread; the subscriber itself is never given any items.
        Observable.create(new Observable.OnSubscribe<Void>() {

            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Request newRequest = request;
                // The Auth-Token header was fixed when the request was built, so just before
                // sending it is replaced with the token APIController holds now, which may have
                // been refreshed in between.
                if (hasAuthTokenInRequestHeader(request)) {
                    // get old and current auth token from request header
                    String authTokenOldHeader = request.header("Auth-Token");
                    String authTokenCurrent = APIController.Companion.getInstance(getContext()).getAuthToken();

                    // replace old auth token by current auth token
                    if (authTokenCurrent != null) {
                        newRequest = request.newBuilder()
                                .header("Auth-Token", authTokenCurrent)
                                .build();
                    }

                    // log if auth token changed
                    if (!authTokenOldHeader.equals(authTokenCurrent)) {
                        TDLog.w("replaced old auth token by new auth token in header for request " + AbstractNetworkRequest.this.getClass().getSimpleName());
                    }
                }

                // update refresh token body for refresh token requests
                if (AbstractNetworkRequest.this instanceof AppRefreshTokenNetworkRequest) {
                    // Refresh-token requests get their body rewritten by the subclass;
                    // updateRefreshBody is given the request as built in start.
                    newRequest = ((AppRefreshTokenNetworkRequest) AbstractNetworkRequest.this).updateRefreshBody(request);
                }

                // Runs on the executor thread, so the blocking execute inside performRequest does
                // not run on the calling thread.
                performRequest(newRequest);
            }
        }).subscribeOn(getExecutorThread(request)).subscribe();
    }

    /**
     * Requests carrying an Auth-Token header go to the network executor, all others to the
     * asynchronous executor.
     */
    protected Scheduler getExecutorThread(Request request) {
        if (hasAuthTokenInRequestHeader(request)) {
            return MeinJenaExecutors.getMeinJenaNetworkExecutor();
        }

        return MeinJenaExecutors.getMeinJenaAsynchrounousExecutor();
    }

    private boolean hasAuthTokenInRequestHeader(Request request) {
        return request.header("Auth-Token") != null;
    }

    /**
     * builds the okhttp request for the http method of the meta data
     *
     * @return the request, or null for an unsupported http method
     */
    private Request buildRequest() {
        // Every branch takes the URL from setup and the headers from the request data; POST and
        // PUT always send the JSON body from getRequestBody.
        if (NetworkConstants.HTTPMethods.POST.equals(getMetaData().getHttpMethod())) {
            return new Request.Builder().url(url).headers(getHeaders()).post(getRequestBody()).build();
        } else if (NetworkConstants.HTTPMethods.GET.equals(getMetaData().getHttpMethod())) {
            return new Request.Builder().url(url).headers(getHeaders()).get().build();
        } else if (NetworkConstants.HTTPMethods.DELETE.equals(getMetaData().getHttpMethod())) {
            // send a body with delete only if there is request data
            if (networkRequestData.getData() != null) {
                return new Request.Builder().url(url).headers(getHeaders()).delete(getRequestBody()).build();
            }
            return new Request.Builder().url(url).headers(getHeaders()).delete().build();
        } else if (NetworkConstants.HTTPMethods.PUT.equals(getMetaData().getHttpMethod())) {
            return new Request.Builder().url(url).headers(getHeaders()).put(getRequestBody()).build();
        }
        return null;
    }


    /**
     * performs the defined api request with okhttp
     */
    protected void performRequest(Request request) {

        // Without a connection no call is made: the error is set directly and responseCode and
        // responseString keep their earlier values, 0 and "" on a fresh instance.
        if (!NetworkingHelper.haveNetworkConnection(context)) {
            TDLog.e("Could not start request " + getClass().getSimpleName() + ", because of no network connection");
            error = Error.createNetworkError(Error.Code.BadInternetConnectionError, context.getString(R.string.error_bad_connection));
            buildResponse();
            return;
        }

        // These start values reach the finally block when execute throws, so responseCode -1 there
        // falls to the default case and gives an API request error with code -4.
        int tempResponseCode = -1;
        String tempResponseString = null;
        try {

            call = httpClient.newCall(request);
            TDLog.i("Started call " + getClass().getSimpleName());
            Response response = call.execute();
            TDLog.i("Finished call " + getClass().getSimpleName());

            // Cleared once the call returns, so a later cancel does not act on a finished call.
            call = null;

            // The whole body is read into a string before the status code is taken; if reading
            // throws, responseCode stays -1.
            tempResponseString = response.body().string();
            tempResponseCode = response.code();

            if (UrlBuilder.serverType() != UrlBuilder.ServerType.production) {
            }

            responseString = tempResponseString;
            responseCode = tempResponseCode;

        } catch (Exception ex) {
            TDLog.e("error while performing request " + ex.toString());
            responseString = tempResponseString;
            responseCode = tempResponseCode;
        } finally {
            // The finally block runs after both a normal return and an exception, so the status is
            // mapped and buildResponse is called in either case.
            error = checkResponseCode(responseCode, responseString);
            buildResponse();
        }
    }


    /**
     * get blocked device error response from response string
     *
     * @param responseString
     * @return
     */
    private BlockedDeviceErrorResponse getBlockedDeviceErrorResponse(String responseString) {
        // Returns null when the string is null, cannot be parsed or parses to an object whose
        // isValid is false.
        BlockedDeviceErrorResponse blockedDeviceErrorResponse = null;
        MeinJenaObjectMapper objectMapper = new MeinJenaObjectMapper();
        if (responseString != null) {
            try {
                blockedDeviceErrorResponse = objectMapper.readValue(responseString, new TypeReference<BlockedDeviceErrorResponse>() {
                });
            } catch (IOException e) {
                TDLog.e("ErrorCode 400, but no valid json found to create LocalizedErrorResponse object");
                e.printStackTrace();
                blockedDeviceErrorResponse = null;
            }
        }

        // check if blocked device error response is valid
        if(blockedDeviceErrorResponse != null && !blockedDeviceErrorResponse.isValid()) {
            blockedDeviceErrorResponse = null;
        }

        return blockedDeviceErrorResponse;
    }

    /**
     * get localized error response from response string
     *
     * @param responseString
     */
    private LocalizedErrorResponse getLocalizedErrorResponse(String responseString) {
        // Same pattern as the other parsers: null for a null string, a parse failure or an invalid
        // object; used for HTTP 400.
        LocalizedErrorResponse localizedErrorResponse = null;
        MeinJenaObjectMapper objectMapper = new MeinJenaObjectMapper();
        if (responseString != null) {
            try {
                localizedErrorResponse = objectMapper.readValue(responseString, new TypeReference<LocalizedErrorResponse>() {
                });
            } catch (IOException e) {
                TDLog.e("ErrorCode 400, but no valid json found to create LocalizedErrorResponse object");
                e.printStackTrace();
                localizedErrorResponse = null;
            }
        }

        // check if localized error response is valid
        if(localizedErrorResponse != null && !localizedErrorResponse.isValid()) {
            localizedErrorResponse = null;
        }

        return localizedErrorResponse;
    }

    /**
     * get unauthorized error response
     *
     * @param responseString
     */
    private UnauthorizedErrorResponse getUnauthorizedErrorResponse(String responseString) {
        // Returns the parsed 401 body, or null when it is missing, unparsable or not valid.
        UnauthorizedErrorResponse unauthorizedErrorResponse = null;
        MeinJenaObjectMapper objectMapper = new MeinJenaObjectMapper();
        if (responseString != null) {
            try {
                unauthorizedErrorResponse = objectMapper.readValue(responseString, new TypeReference<UnauthorizedErrorResponse>() {
                });
            } catch (IOException e) {
                TDLog.e("ErrorCode 401, but no valid json found to create LocalizedErrorResponse object");
                e.printStackTrace();
                unauthorizedErrorResponse = null;
            }
        }

        // check if unauthorized error response is valid
        if(unauthorizedErrorResponse != null && !unauthorizedErrorResponse.isValid()) {
            unauthorizedErrorResponse = null;
        }

        return unauthorizedErrorResponse;
    }

    /**
     * get conflict error response from http response string
     *
     * @param responseString
     * @return
     */
    private ConflictErrorResponse getConflictErrorResponse(String responseString) {
        // Returns the parsed 409 body, or null when it is missing, unparsable or not valid.
        ConflictErrorResponse conflictErrorResponse = null;
        MeinJenaObjectMapper objectMapper = new MeinJenaObjectMapper();
        if (responseString != null) {
            try {
                conflictErrorResponse = objectMapper.readValue(responseString, new TypeReference<ConflictErrorResponse>() {
                });
            } catch (IOException e) {
                TDLog.e("ErrorCode 409, but no valid json found to create ConflictErrorResponse object");
                e.printStackTrace();
                conflictErrorResponse = null;
            }
        }

        // check if conflict error response is valid
        if(conflictErrorResponse != null && !conflictErrorResponse.isValid()) {
            conflictErrorResponse = null;
        }

        return conflictErrorResponse;
    }


    /**
     * get object with error data
     *
     * @param responseString that contains objects
     * @return pojo with error data
     */
    private ExpectationFailedErrorResponse getExpectationFailedErrorResponse(String responseString) {
        // Returns the parsed 417 body including its data, or null when it is missing, unparsable
        // or not valid.
        ExpectationFailedErrorResponse expectationFailedErrorResponse = null;
        MeinJenaObjectMapper objectMapper = new MeinJenaObjectMapper();

        if (responseString != null) {
            try {
                expectationFailedErrorResponse = objectMapper.readValue(responseString, new TypeReference<ExpectationFailedErrorResponse>() {
                });
            } catch (IOException e) {
                TDLog.e("ErrorCode 417, but no valid json found to create ExpectationFailedErrorResponse object");
                e.printStackTrace();
                expectationFailedErrorResponse = null;
            }
        }

        // check if expectation failed error response is valid
        if(expectationFailedErrorResponse != null && !expectationFailedErrorResponse.isValid()) {
            expectationFailedErrorResponse = null;
        }

        return expectationFailedErrorResponse;
    }

    /**
     * checks the request http response code. if the code is
     * 200, 201 or 202, no error will be returned.
     *
     * @return an error object if the request wasn't successful (has not http response code 200, 201 or 202), null otherwise
     */
    private Error checkResponseCode(Integer responseCode, String responseString) {
        // Null means success; only 200, 201 and 202 leave it null, so 204, 3xx codes or -1 all
        // become errors through the default case.
        Error tempError = null;

        // A null code is treated as 0, which also reaches the default case.
        if (responseCode == null) {
            responseCode = 0;
        }

        switch (responseCode) {
            case 200:
            case 201:
            case 202:
                // if response code is 200, 201 or 202, all is fine.
                break;
            case 409:
                ConflictErrorResponse conflictErrorResponse = getConflictErrorResponse(responseString);
                if (conflictErrorResponse != null) {
                    // For example, a 409 body whose message is AUTH_TOKEN_OUTDATED yields an Error
                    // with that message.
                    tempError = errorProvider.createConflictError(ErrorProvider.CONFLICT_ERROR, conflictErrorResponse.getMessage());
                } else {
                    // Without a valid body the message is empty, so
                    // hasAuthTokenOutdatedResponseCode returns false.
                    tempError = errorProvider.createConflictError(ErrorProvider.CONFLICT_ERROR, "");
                }
                break;
            case 417:
                ExpectationFailedErrorResponse expectationFailedErrorResponse = getExpectationFailedErrorResponse(responseString);
                if(expectationFailedErrorResponse != null) {
                    tempError = errorProvider.createExpectationFailedError(ErrorProvider.EXPECTATION_FAILED_ERROR, expectationFailedErrorResponse.getMessage(), expectationFailedErrorResponse.getData());
                } else {
                    tempError = errorProvider.createExpectationFailedError(ErrorProvider.EXPECTATION_FAILED_ERROR, "", null);
                }
                break;
            case 400:
                // A 400 with a valid body shows the server's localized message; otherwise a
                // generic API error with code -4 is used.
                LocalizedErrorResponse localizedErrorResponse = getLocalizedErrorResponse(responseString);
                if (localizedErrorResponse != null) {
                    tempError = errorProvider.createLocalizedApiRequestError(localizedErrorResponse.getMessage());
                } else {
                    tempError = errorProvider.createApiRequestError(ErrorProvider.TECHNICAL_ERROR_WHILE_NETWORK_COMMUNICATION);
                }
                break;
            case 401:
                UnauthorizedErrorResponse unauthorizedErrorResponse = getUnauthorizedErrorResponse(responseString);
                if (unauthorizedErrorResponse != null) {
                    tempError = errorProvider.createUnauthorizedError(ErrorProvider.AUTHORIZATION_ERROR, unauthorizedErrorResponse.getMessage());
                } else {
                    // An empty message here means hasUnauthorizedResponseCode returns false for
                    // this 401.
                    tempError = errorProvider.createUnauthorizedError(ErrorProvider.AUTHORIZATION_ERROR, "");
                }
                break;
            case 403:
                BlockedDeviceErrorResponse blockedDeviceErrorResponse = getBlockedDeviceErrorResponse(responseString);
                if (blockedDeviceErrorResponse != null) {
                    tempError = errorProvider.createBlockedDeviceError(ErrorProvider.BLOCKED_DEVICE, blockedDeviceErrorResponse.getMessage(), blockedDeviceErrorResponse.getData());
                } else {
                    // A 403 without a valid blocked-device body is reported like other
                    // communication errors, with code -4.
                    tempError = errorProvider.createApiRequestError(ErrorProvider.TECHNICAL_ERROR_WHILE_NETWORK_COMMUNICATION);
                }
                break;
            case 404:
                tempError = errorProvider.createApiRequestError(ErrorProvider.TECHNICAL_ERROR_WHILE_NETWORK_COMMUNICATION);
                break;
            case 500:
                // Only 500 itself gets code -5; other 5xx codes go to the default case with -4.
                tempError = errorProvider.createApiRequestError(ErrorProvider.TECHNICAL_ERROR_ON_API_SERVER);
                break;
            default:
                tempError = errorProvider.createApiRequestError(ErrorProvider.TECHNICAL_ERROR_WHILE_NETWORK_COMMUNICATION);
                break;
        }
        return tempError;
    }

    /**
     * build response
     */
    protected abstract void buildResponse();

    /**
     * @return request data
     */
    private String getRequestDataAsString() {
        // Serializes the request data as JSON; on a serialization error the result stays null.
        String requestString = null;
        MeinJenaObjectMapper objectMapper = new MeinJenaObjectMapper();
        try {
            requestString = objectMapper.writeValueAsString(networkRequestData.getData());
            TDLog.i("Request: " + requestString);
        } catch (JsonProcessingException e) {
            TDLog.e("Error while converting hashmap to string");
        }
        return requestString;
    }

    protected Headers getHeaders() {
        // The headers are taken as they are from the request data; start may still replace the
        // Auth-Token value before sending.
        Headers headers = networkRequestData.getHeaders();
        TDLog.i("headers: " + headers.toString());
        return headers;
    }

    public String getUrl() {
        return url;
    }

    /**
     * @return the json request body
     */
    protected RequestBody getRequestBody() {
        // Always marked as JSON in UTF-8, whatever data the request carries.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getRequestDataAsString());
        return requestBody;
    }

    public Error getError() {
        return error;
    }

    /**
     * @return if the request has been canceled
     */
    public final boolean isCanceled() {
        return isCanceled;
    }

    /**
     * cancels request
     */
    public void cancel() {
        // A second cancel returns here, so finishRequest is not called twice by this method.
        if (isCanceled()) {
            return;
        }

        // cancel api request
        if (call != null && !call.isCanceled()) {
            try {
                // Aborting the running call makes execute in performRequest throw, which ends in
                // the catch and finally blocks there.
                call.cancel();
            } catch (Exception e) {
                // ignore possible exception, because request will be canceled anyway
                TDLog.e("Error while cancelling request");
            }
        }

        // The flag is set before finishRequest, so that call only clears the response and does not
        // notify the listener.
        isCanceled = true;

        finishRequest();
    }

    public boolean hasError() {
        // An error counts only when it exists and reports itself as valid.
        return getError() != null && getError().isValid();
    }

    /**
     * @return networkRequestListener ...
     */
    public NetworkRequestListener getListener() {
        return listener;
    }

    /**
     * @return context
     */
    public Context getContext() {
        return context;
    }

    /**
     * @return id of the request instance
     */
    public long getId() {
        return id;
    }

    public NetworkRequestMetaData getMetaData() {
        return metaData;
    }

    public NetworkRequestAPIType getAPIType() {
        return getMetaData().getApiType();
    }

    /**
     * @return api raw-json-string-response
     */
    public final String getResponseString() {
        return responseString;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public NetworkRequestData getNetworkRequestData() {
        return networkRequestData;
    }

    /**
     * clear all data
     */
    private void clear() {
        // After finishRequest the raw response is null, so subclasses must read responseString
        // before they call finishRequest.
        responseString = null;
    }

    /**
     * finish request and notify the listener
     */
    protected void finishRequest() {
        clear();

        // The listener is told only when one was given in setup and the request was not cancelled.
        if (listener != null && !isCanceled()) {
            listener.requestDidFinish(this);
        }
    }

    /**
     * The URL is taken from the request data as it is, without changes.
     */
    private final String buildURL() {
        String tempUrlString = null;
        tempUrlString = networkRequestData.getUrl();
        return tempUrlString;
    }

    protected String getString(int resId) {
        return getContext().getString(resId);
    }

    public boolean hasUnauthorizedResponseCode() {
        // True only for status 401 whose error message is exactly LOGOUT, which needs a valid 401
        // body.
        return responseCode == 401 && getError() != null && "LOGOUT".equals(getError().getMessage());
    }

    public  boolean hasAuthTokenOutdatedResponseCode() {
        // True only for status 409 whose error message is exactly AUTH_TOKEN_OUTDATED, which needs
        // a valid 409 body.
        return responseCode == 409 && getError() != null && "AUTH_TOKEN_OUTDATED".equals(getError().getMessage());
    }

    /**
     * Gives a fixed status 200 response with JSON read from app assets for the two HandyTicket
     * request types, and null for all other requests.
     */
    private DummyResponse overrideResponseForTesting() {
        if (this instanceof HandyTicketGetTicketNetworkRequest) {
            String jsonString = HandyTicketDummyDataHelper.INSTANCE.getJsonStringFromAssets(context, "dummyresponses/handyticket/getticket_case_03.json");
            return new DummyResponse(200, jsonString);
        }
        if (this instanceof HandyTicketRemoveTicketNetworkRequest) {
            String jsonString = HandyTicketDummyDataHelper.INSTANCE.getJsonStringFromAssets(context, "dummyresponses/handyticket/removeticket_case_01.json");
            return new DummyResponse(200, jsonString);
        }
        return null;
    }

    /**
     * returns dummy response (for testing purpose)
     * @return
     */
    protected String getDummyResponse() {
        // Returns an empty JSON object unless a subclass overrides it.
        String dummyResponse = "{}";
        return dummyResponse;
    }

    private final class DummyResponse {
        public int responseCode;
        public String responseString;

        public DummyResponse(int responseCode, String responseString) {
            this.responseCode = responseCode;
            this.responseString = responseString;
        }
    }
}

/*
 * Holds an outcome as a domain, a code and an optional message, where the NoError code means no
 * error. Static factories fix the domain for each code, importValuesFromError copies all three
 * values into an existing instance, and isValid and isLocalizedError let callers branch on the
 * code.
 */
package de.zenlara.meinjena.error;

public class Error {

    /**
     * Shared instance built by the no-argument constructor, so isValid returns false for it.
     */
    public static final Error NoError = new Error();

    public enum Domain {
        Invalid,
        Network,
        Internal,
        Validation
    }

    public enum Code {
        NoError,
        NoInternetConnectionError,
        BadInternetConnectionError,
        ApiRequestError,
        LocalizedApiRequestError,
        TechnicalError,
        Timeout,
        SslError,
        InternalError,
        InvalidTokenError,
        ConflictError,
        ExpectationFailedError,

        PasswordsDoNotMatch,
        TermsDenied,
        PrivacyDenied,

        EmptyEMailAddress,
        InvalidEMailAddress,
        EmptyPassword,
        EmptyUserName,
        ShortPassword,
        InvalidAlphaInput,
        InvalidStreetInput,
        InvalidCityInput,
        InvalidNameInput,
        InvalidPostcodeInput,
        InvalidPhoneNumber,
        EmptyHandyTicketSubscriptionNumber,
        InvalidHandyTicketSubscriptionNumber,
        EmptyHandyTicketBirthdate,
        InvalidHandyTicketBirthdate,
        UserIsNotLoggedInError,
        WasteDisposalLocationNotSelectedError,
        UnexpectedError,
        SyncInProgress,
        NoServicesToSync
    }

    private Domain domain;
    private Code code;
    private String message;

    public static Error createNetworkError(final Code code,final String errMsg) {
        return new Error(Domain.Network, code, errMsg);
    }

    public static Error createInternalError(final Code code,final String errMsg) {
        return new Error(Domain.Invalid,code, errMsg);
    }

    public static Error createValidationError(final Code code,String errMsg) {
        return new Error(Domain.Validation,code, errMsg);
    }

    /**
     * Domain Invalid, code NoError and a null message, the same values NoError holds.
     */
    public Error() {
        this.domain = Domain.Invalid;
        this.code = Code.NoError;
        this.message = null;
    }

    public Error(final Domain domain,  final Code code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    /**
     * Overwrites code, domain and message from the given error; a null argument leaves this
     * instance unchanged.
     */
    public void importValuesFromError(Error error){
        if(error == null){
            return;
        }else{
            setCode(error.getCode());
            setDomain(error.getDomain());
            setMessage(error.getMessage());
            return;
        }
    }

    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public Code getCode() {
        return code;
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String errMsg) {
        this.message = errMsg;
    }

    /**
     * True only when an actual error is held: a null code and NoError both give false, while any
     * other code, such as Timeout, gives true.
     */
    public boolean isValid() {

        if (code == null) {
            return false;
        }

        return (code != Code.NoError);
    }

    /**
     * Compares from the constant side, so a null code yields false instead of throwing.
     */
    public boolean isLocalizedError() {
        return Code.LocalizedApiRequestError.equals(code);
    }

    /**
     * Returns only the message, which is null for NoError and default instances.
     */
    @Override
    public String toString() {
        return getMessage();
    }
}

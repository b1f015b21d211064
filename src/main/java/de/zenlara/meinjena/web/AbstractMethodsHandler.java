/*
 * Base for handlers that carry out one call from a web page: a subclass implements
 * performMethodCall and replies through the success or error helpers. Each helper tags its reply
 * to WebAppInterface.webViewCallback with the UUID of the call this handler was built with.
 */
package de.zenlara.meinjena.web;

import android.content.Context;

import de.zenlara.meinjena.ui.activity.BaseActivity;

import java.util.Map;

public abstract class AbstractMethodsHandler {

    private WebAppInterfaceCallObject methodCall;
    private WebAppInterface webAppInterface;
    private BaseActivity callingActivity;

    public AbstractMethodsHandler(WebAppInterfaceCallObject methodCall, WebAppInterface webAppInterface, BaseActivity callingActivity) {
        this.methodCall = methodCall;
        this.webAppInterface = webAppInterface;
        this.callingActivity = callingActivity;
    }

    public abstract void performMethodCall();

    protected void sendSuccessJavaScriptCallback(Map<String, ?> parameters) {
        // The success flag is passed as true; the map and string overloads differ only in the
        // payload type.
        webAppInterface.webViewCallback(methodCall.getUuid(), true, parameters);
    }

    protected void sendSuccessJavaScriptCallback(String parameters) {
        webAppInterface.webViewCallback(methodCall.getUuid(), true, parameters);
    }


    /**
     * Error replies use the two-argument webViewCallback overload, which takes no success flag.
     */
    protected void sendErrorJavaScriptCallback(String errorStringParamter) {
        webAppInterface.webViewCallback(methodCall.getUuid(), errorStringParamter);
    }

    /**
     * The calling activity serves as the Context, so this and getRootActivity return the same
     * object.
     */
    protected Context getContext() {
        return callingActivity;
    }

    protected String getUUID() {
        return methodCall.getUuid();
    }

    public BaseActivity getRootActivity() {
        return callingActivity;
    }

    protected WebAppInterfaceCallObject getMethodCall() {
        return methodCall;
    }
}

/*
 * Replies to the web page with the app's API request headers, taken from the APIController
 * instance, as a map under "httpHeaders". The headers are copied into a plain map so that the
 * "API-Key" entry can be removed before the reply.
 */
package de.zenlara.meinjena.web.impl;

import com.squareup.okhttp.Headers;

import de.zenlara.meinjena.network.APIController;
import de.zenlara.meinjena.ui.activity.BaseActivity;
import de.zenlara.meinjena.web.AbstractMethodsHandler;
import de.zenlara.meinjena.web.WebAppInterface;
import de.zenlara.meinjena.web.WebAppInterfaceCallObject;

import java.util.HashMap;
import java.util.Map;

public class GetConfigMethodHandler extends AbstractMethodsHandler {

    public GetConfigMethodHandler(WebAppInterfaceCallObject methodCall, WebAppInterface webAppInterface, BaseActivity rootActivity) {
        super(methodCall, webAppInterface, rootActivity);
    }

    @Override
    public void performMethodCall() {
        Map<String, Object> responseBase = new HashMap<>();

        Headers apiHeader = APIController.Companion.getInstance(getContext()).getApiHeader();
        Map<String, String> headerMap = new HashMap<>();

        // Each header name gets a single entry: OkHttp's Headers.get returns the last value for
        // that name, so repeated headers collapse to one value.
        for (String key : apiHeader.names()){
            headerMap.put(key, apiHeader.get(key));
        }

        // The removal matches the exact key "API-Key", and every other copied header stays in the
        // reply.
        headerMap.remove("API-Key");

        responseBase.put("httpHeaders", headerMap);
        sendSuccessJavaScriptCallback(responseBase);
    }
}

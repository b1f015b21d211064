/*
 * Writes the "message" parameter sent by the web page to the app log. Problems with the parameters
 * are reported back as an error callback.
 */
package de.zenlara.meinjena.web.impl;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.ui.activity.BaseActivity;
import de.zenlara.meinjena.web.AbstractMethodsHandler;
import de.zenlara.meinjena.web.WebAppInterface;
import de.zenlara.meinjena.web.WebAppInterfaceCallObject;

import org.json.JSONException;
import org.json.JSONObject;

public class LogMethodHandler extends AbstractMethodsHandler {

    public LogMethodHandler(WebAppInterfaceCallObject methodCall, WebAppInterface webAppInterface, BaseActivity rootActivity) {
        super(methodCall, webAppInterface, rootActivity);
    }

    @Override
    public void performMethodCall() {
        JSONObject parameters = getMethodCall().getParameters();

        try {
            // With Android's org.json, getString throws JSONException when the key is missing and
            // coerces other value types to text.
            String message = parameters.getString("message");

            if (message != null) {
                TDLog.i(message);
            }
        } catch (JSONException e){
            // A successful log sends no callback, so the page only hears back when something went
            // wrong.
            sendErrorJavaScriptCallback("Key message does not exist in parameters");
        } catch (NullPointerException e){
            // Reached when getParameters returned null and the getString call dereferenced it.
            sendErrorJavaScriptCallback("parameters are null");
        }
    }
}

/*
 * Logs an error reported by the web page and shows it to the user as a dialog built from the
 * page's "title" and "message" parameters. Missing keys or null parameters are answered with an
 * error callback instead.
 */
package de.zenlara.meinjena.web.impl;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.ui.activity.BaseActivity;
import de.zenlara.meinjena.ui.util.DialogHelper;
import de.zenlara.meinjena.web.AbstractMethodsHandler;
import de.zenlara.meinjena.web.WebAppInterface;
import de.zenlara.meinjena.web.WebAppInterfaceCallObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportErrorMethodHandler extends AbstractMethodsHandler {

    public ReportErrorMethodHandler(WebAppInterfaceCallObject methodCall, WebAppInterface webAppInterface, BaseActivity rootActivity) {
        super(methodCall, webAppInterface, rootActivity);
    }

    @Override
    public void performMethodCall() {
        JSONObject parameters = getMethodCall().getParameters();

        try {
            final String message = parameters.getString("message");
            // Both keys are required: if either is missing, getString throws before anything is
            // logged or shown. Both values are final so that the Runnable below can capture them.
            final String title = parameters.getString("title");

            if (message != null && title != null) {
                TDLog.e(message);
                // runOnUiThread posts the dialog to the main thread, where Android requires views
                // to be built, so the handler works whichever thread it is called on.
                getRootActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.showInformationDialog(getRootActivity(), title, message);
                    }
                });
            }
        } catch (JSONException e){
            sendErrorJavaScriptCallback("Key message or title does not exist in parameters");
        } catch (NullPointerException e){
            sendErrorJavaScriptCallback("parameters are null");
        }
    }
}

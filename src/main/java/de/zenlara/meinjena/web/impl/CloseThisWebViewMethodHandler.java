/*
 * Lets the web page close the screen hosting it by finishing the root activity.
 */
package de.zenlara.meinjena.web.impl;

import de.zenlara.meinjena.logging.TDLog;
import de.zenlara.meinjena.ui.activity.BaseActivity;
import de.zenlara.meinjena.web.AbstractMethodsHandler;
import de.zenlara.meinjena.web.WebAppInterface;
import de.zenlara.meinjena.web.WebAppInterfaceCallObject;

public class CloseThisWebViewMethodHandler extends AbstractMethodsHandler {

    public CloseThisWebViewMethodHandler(WebAppInterfaceCallObject methodCall, WebAppInterface webAppInterface, BaseActivity rootActivity) {
        super(methodCall, webAppInterface, rootActivity);
    }

    @Override
    public void performMethodCall() {
        TDLog.i("Closing webView Activity");
        // finish() ends the whole root activity rather than only the web view, and no callback is
        // sent to the page.
        getRootActivity().finish();
    }
}

/*
 * Replies to the web page with the station passed in by the activity, serialized to JSON by
 * MeinJenaObjectMapper. If serialization fails, the page gets an error text instead.
 */
package de.zenlara.meinjena.web.impl;

import com.fasterxml.jackson.core.JsonProcessingException;

import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation;
import de.zenlara.meinjena.ui.activity.PublicTransportWebViewActivity;
import de.zenlara.meinjena.util.MeinJenaObjectMapper;
import de.zenlara.meinjena.web.AbstractMethodsHandler;
import de.zenlara.meinjena.web.WebAppInterface;
import de.zenlara.meinjena.web.WebAppInterfaceCallObject;

public class GetPublicTransportStationMethodHandler extends AbstractMethodsHandler {
    /**
     * Set once in the constructor and read only when the call is performed, so the page receives
     * the station as it is at that moment.
     */
    private PublicTransportStation publicTransportStation;

    public GetPublicTransportStationMethodHandler(WebAppInterfaceCallObject methodCall, WebAppInterface webAppInterface, PublicTransportWebViewActivity rootActivity, PublicTransportStation publicTransportStation) {
        super(methodCall, webAppInterface, rootActivity);
        this.publicTransportStation = publicTransportStation;
    }

    @Override
    public void performMethodCall() {
        try {
            // The success callback receives the JSON as a string, not a map as in the other
            // handlers.
            sendSuccessJavaScriptCallback(new MeinJenaObjectMapper().writeValueAsString(publicTransportStation));
        } catch (JsonProcessingException e) {
            // The message embeds the station through its toString, so it names the object that
            // failed.
            sendErrorJavaScriptCallback("Unable to parse PublicTransportStation " + publicTransportStation + " to JSON");
        }
    }
}

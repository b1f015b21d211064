package de.zenlara.meinjena.web;

import org.json.JSONObject;

/**
 * A call of the web page to the app: the page calls NativeApp.call(uuid, methodName, parameters),
 * the WebAppInterface wraps it in this object and hands it to the matching AbstractMethodsHandler.
 */
public class WebAppInterfaceCallObject {

    private String methodName;
    private String uuid;
    private JSONObject parameters;

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public JSONObject getParameters() {
        return parameters;
    }

    public void setParameters(JSONObject parameters) {
        this.parameters = parameters;
    }
}

package de.zenlara.meinjena.model.middleware.helper;

/**
 * Represents the data which can be sent to the server in order to perform a logout of the service passed by the service uid.
 */
public class ServiceLogoutRequestDataWrapper {
    private String serviceUid;

    public String getServiceUid() {
        return serviceUid;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }
}

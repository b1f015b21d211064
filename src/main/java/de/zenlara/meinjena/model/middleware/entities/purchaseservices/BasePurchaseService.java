package de.zenlara.meinjena.model.middleware.entities.purchaseservices;

/**
 * This class represents an object for information about a purchase service.
 */
public class BasePurchaseService {
    private ServiceInformation serviceInformation;

    public ServiceInformation getServiceInformation() {
        return serviceInformation;
    }

    public BasePurchaseService(final ServiceInformation serviceInformation){
        this.serviceInformation = serviceInformation;
    }
}

/*
 * Stores what the app keeps about one external service provider in the ServiceInformation table:
 * an identifier string, an authorized flag, a display name, an icon UID and two URLs.
 * getIdentifier turns the stored string into a ServiceProvider.ServiceIdentifier through that
 * type's static getIdentifier lookup. The string column is the persisted form, and the typed
 * identifier is derived anew on each call.
 */
package de.zenlara.meinjena.model.middleware.entities.purchaseservices;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.model.middleware.entities.AbstractMeinJenaEntity;
import de.zenlara.meinjena.service.ServiceProvider;

/**
 * This class represents a information object for service provider information.
 */
@DatabaseTable(tableName = "ServiceInformation")
public class ServiceInformation extends AbstractMeinJenaEntity {
    @DatabaseField(columnName = "serviceIdentifier")
    private String serviceIdentifier;

    /**
     * Stored as a boolean column, and new objects start as false.
     */
    @DatabaseField(columnName = "authorized")
    private boolean authorized;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "iconUid")
    private String iconUid;

    @DatabaseField(columnName = "redirectToServiceProviderUrl")
    private String redirectToServiceProviderUrl;

    @DatabaseField(columnName = "registerUrl")
    private String registerUrl;

    /**
     * Nothing is cached, so each call repeats the lookup and a changed serviceIdentifier takes
     * effect at once.
     */
    public ServiceProvider.ServiceIdentifier getIdentifier() {
        return ServiceProvider.ServiceIdentifier.getIdentifier(this.getServiceIdentifier());
    }

    public String getServiceIdentifier() {
        return serviceIdentifier;
    }

    public void setServiceIdentifier(String serviceIdentifier) {
        this.serviceIdentifier = serviceIdentifier;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getIconUid() {
        return iconUid;
    }

    public void setIconUid(String iconUid) {
        this.iconUid = iconUid;
    }

    public String getRedirectToServiceProviderUrl() {
        return redirectToServiceProviderUrl;
    }

    public void setRedirectToServiceProviderUrl(String redirectToServiceProviderUrl) {
        this.redirectToServiceProviderUrl = redirectToServiceProviderUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }
}

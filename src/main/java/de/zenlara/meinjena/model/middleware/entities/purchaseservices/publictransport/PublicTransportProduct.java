/*
 * Maps the ORMLite table PublicTransportProduct onto BaseProduct, adding no fields of its own; the
 * class is marked deprecated.
 */
package de.zenlara.meinjena.model.middleware.entities.purchaseservices.publictransport;

import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseProduct;

@DatabaseTable(tableName = "PublicTransportProduct")
@Deprecated
public class PublicTransportProduct extends BaseProduct {
}

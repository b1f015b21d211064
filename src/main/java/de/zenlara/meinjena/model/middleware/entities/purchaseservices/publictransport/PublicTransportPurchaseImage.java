/*
 * Stores BaseImage data in the ORMLite table PublicTransportPurchaseImage, adding no fields; the
 * class is marked deprecated.
 */
package de.zenlara.meinjena.model.middleware.entities.purchaseservices.publictransport;

import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.model.middleware.BaseImage;

@DatabaseTable(tableName = "PublicTransportPurchaseImage")
@Deprecated
public class PublicTransportPurchaseImage extends BaseImage {
}

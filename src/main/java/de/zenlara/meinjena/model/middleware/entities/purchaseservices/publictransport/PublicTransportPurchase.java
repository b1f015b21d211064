/*
 * Binds BaseTimedPurchase to the ORMLite table PublicTransportPurchase, adding no fields; the
 * class carries the deprecated marker.
 */
package de.zenlara.meinjena.model.middleware.entities.purchaseservices.publictransport;

import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseTimedPurchase;

@DatabaseTable(tableName = "PublicTransportPurchase")
@Deprecated
public class PublicTransportPurchase extends BaseTimedPurchase {
}

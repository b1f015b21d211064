/*
 * Binds BaseProductStatus to the ORMLite table PublicTransportProductStatus without adding any
 * columns; the whole class is marked deprecated.
 */
package de.zenlara.meinjena.model.middleware.entities.purchaseservices.publictransport;

import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.model.middleware.entities.purchaseservices.BaseProductStatus;

@DatabaseTable(tableName = "PublicTransportProductStatus")
@Deprecated
public class PublicTransportProductStatus extends BaseProductStatus {
}

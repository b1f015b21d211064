/*
 * Gives BaseImage an ORMLite table mapping named Image, adding no members.
 */
package de.zenlara.meinjena.model.middleware.entities;

import com.j256.ormlite.table.DatabaseTable;

import de.zenlara.meinjena.model.middleware.BaseImage;

@DatabaseTable(tableName = "Image")
public class Image extends BaseImage {

}

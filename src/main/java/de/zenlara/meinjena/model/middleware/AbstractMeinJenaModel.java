/*
 * Subclass of AbstractBaseModel that adds no fields or behaviour.
 */
package de.zenlara.meinjena.model.middleware;

import de.zenlara.meinjena.model.AbstractBaseModel;

public class AbstractMeinJenaModel extends AbstractBaseModel {
}

package de.zenlara.meinjena.model.middleware.entities

package de.zenlara.meinjena.model.middleware.entities

/**
 * The weather station the current weather information comes from.
 */
class WeatherStation {

    var name: String? = null
}

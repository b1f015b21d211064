/*
 * Configures a Jackson ObjectMapper so that unknown properties and invalid subtypes no longer make
 * deserialization fail.
 */
package de.zenlara.meinjena.util

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

class MeinJenaObjectMapper : ObjectMapper() {
  init {
    this.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    this.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false);
    // Unrecognized enum strings are read as null instead of throwing.
    this.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL);
  }
}

/*
 * Pet answer choices: none, a text answer, or Undefined.
 */
package de.zenlara.meinjena.model.middleware.helper

enum class Pets {
    NONE,
    TEXT,
    Undefined;
}

/*
 * Privacy settings response type with no fields or members.
 */
package de.zenlara.meinjena.model.middleware.helper

class PrivacySettingsResponseDataWrapper

package de.zenlara.meinjena.model.middleware.helper

/**
 * Salutation choices for the real estate offer request: two personal forms and COMPANY.
 */
enum class Salutation {
    MR,
    MRS,
    COMPANY
}

/*
 * Carries a blocked-device payload alongside the domain, code and message that the base Error
 * receives.
 */
package de.zenlara.meinjena.error

import de.zenlara.meinjena.model.middleware.BlockedDeviceData

class BlockedDeviceError(domain: Domain?, code: Code?, message: String?, val data: BlockedDeviceData): Error(domain, code, message) {
    companion object {
        fun createBlockedDeviceError(code: Code, message: String, data: BlockedDeviceData): BlockedDeviceError {
            // The factory always sets the domain to Validation.
            return BlockedDeviceError(Domain.Validation, code, message, data)
        }
    }
}

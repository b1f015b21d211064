/*
 * Appends an fn query parameter to a base URL to mark it as a password-reset or login redirection.
 */
package de.zenlara.meinjena.service

import android.net.Uri

class ServiceRedirection {

    enum class ServiceRedirectionType {
        passwordReset,
        login,
    }

    companion object {

        private val passwordReset: String = "passwordReset"
        private val login: String = "login"

        fun addPasswordResetParams(baseUrl: String): String {
            return addParamForRedirectionType(baseUrl, ServiceRedirectionType.passwordReset)
        }

        fun addLoginParams(baseUrl: String): String {
            return addParamForRedirectionType(baseUrl, ServiceRedirectionType.login)
        }

        private fun addParamForRedirectionType(
            baseUrl: String,
            serviceRedirectionType: ServiceRedirectionType
        ): String {
            // Uri.Builder keeps the existing query, so a base of page?a=1 with the login type
            // becomes page?a=1&fn=login.
            val builder = Uri.parse(baseUrl).buildUpon()
            val fn = when (serviceRedirectionType) {
                ServiceRedirectionType.passwordReset -> passwordReset
                ServiceRedirectionType.login -> login

            }
            // appendQueryParameter adds rather than replaces, so a URL that already carries fn
            // ends up with two fn parameters.
            builder.appendQueryParameter("fn", fn)
            return builder.build().toString()
        }
    }
}

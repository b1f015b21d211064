/*
 * Root of the action hierarchy for server-driven dialogs. Jackson reads the JSON "type" property
 * and picks the concrete action class from the names registered below. Each action then carries a
 * typed properties object and may chain a further action through its nested action field, so one
 * JSON object can describe a sequence of actions.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views.ServerDrivenBaseProperties

@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    use = JsonTypeInfo.Id.NAME
)
/**
 * To add an action, register its class here under its JSON name. Names are matched exactly, so
 * "deeplink" maps to ServerDrivenDeeplinkAction and "Deeplink" does not.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = ServerDrivenCloseAction::class, name = "close"),
    JsonSubTypes.Type(value = ServerDrivenOpenInternalBrowserAction::class, name = "openInternalBrowser"),
    JsonSubTypes.Type(value = ServerDrivenDeeplinkAction::class, name = "deeplink"),
    JsonSubTypes.Type(value = ServerDrivenConfirmAction::class, name = "confirm"),
    JsonSubTypes.Type(value = ServerDrivenAlertAction::class, name = "alert")
)
abstract class ServerDrivenBaseAction<P : ServerDrivenBaseProperties> {

    val type: String? = null

    /**
     * Nested action belonging to this action, if any.
     */
    val action: ServerDrivenBaseAction<*>? = null

    /**
     * Each subclass overrides this with its own properties type, so callers read typed properties
     * without casting.
     */
    abstract val properties: P?

}

/*
 * Root of the view tree for server-driven dialogs. Jackson reads the JSON "type" name and picks
 * the concrete view class from the table below. Each view holds typed properties, optional child
 * views in elements, and an optional action from the action hierarchy. A whole dialog therefore
 * deserializes as one recursive tree, in which elements nest further base models that are resolved
 * through the same table.
 */
package de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.views

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

import de.zenlara.meinjena.model.middleware.entities.serverdrivendialog.actions.ServerDrivenBaseAction

@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    use = JsonTypeInfo.Id.NAME
)
@JsonSubTypes(
    JsonSubTypes.Type(value = ServerDrivenDialogData::class, name = "dialog"),
    JsonSubTypes.Type(value = ServerDrivenTextData::class, name = "text"),
    JsonSubTypes.Type(value = ServerDrivenTitleData::class, name = "title"),
    JsonSubTypes.Type(value = ServerDrivenButtonData::class, name = "button"),
    JsonSubTypes.Type(value = ServerDrivenHeaderImageData::class, name = "headerImage"),
    JsonSubTypes.Type(value = ServerDrivenTextContainerData::class, name = "textContainer"),
    JsonSubTypes.Type(value = ServerDrivenLinkData::class, name = "link"),
    JsonSubTypes.Type(value = ServerDrivenListData::class, name = "list"),
    JsonSubTypes.Type(value = ServerDrivenListElementData::class, name = "listElement")
)
abstract class ServerDrivenBaseModel<P : ServerDrivenBaseProperties> {

    val type: String? = null
    abstract val properties: P?

    val elements: List<ServerDrivenBaseModel<*>>? = null
    val action: ServerDrivenBaseAction<*>? = null

    /**
     * Elements are printed through this same method, so nested view trees print recursively.
     */
    override fun toString() =
        "ServerDrivenBaseModel(type=$type, properties=$properties, elements=$elements, action=$action)"

}

/*
 * Keeps the quick-settings selected tab position in a SavedStateHandle, reading 0 while nothing is
 * stored.
 */
package de.zenlara.meinjena.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class DashboardQuickSettingsSavedStateViewModel(private val state: SavedStateHandle) : ViewModel() {

    var quickSettingsSelectedTabPosition: Int
        get() = state.get<Int>(SavedStateKeys.QuickSettingsSelectedTabPosition.name) ?: 0
        set(value) = state.set(SavedStateKeys.QuickSettingsSelectedTabPosition.name, value)

    fun reset() {
        // Removes every key in the handle, not only the tab position.
        state.keys().forEach { state.remove<Any>(it) }
    }

    private enum class SavedStateKeys {
        QuickSettingsSelectedTabPosition
    }
}

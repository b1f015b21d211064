package de.zenlara.meinjena.model.helper

import de.zenlara.meinjena.model.middleware.entities.PublicTransportTimetableEntry
import java.util.Date

class PublicTransportTimetableEntryDataWrapper {

    lateinit var timetableEntries: List<PublicTransportTimetableEntry> // the timetable entries

    lateinit var refreshDate: Date // the date when this object was refreshed
}

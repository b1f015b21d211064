package de.zenlara.meinjena.manager

import android.content.Context
import de.zenlara.meinjena.model.middleware.entities.PublicTransportStation

fun createStationNameText(context: Context, station: PublicTransportStation): String =
        station.createStationNameText(context)

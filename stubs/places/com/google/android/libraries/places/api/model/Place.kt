// Stand-in for the Google Places SDK's Place: a picked place as the picker returns it.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class Place(val id: String?, val name: String?, val address: String?, private val latitude: Double, private val longitude: Double) : Serializable {

    /**
     * Never null here, unlike the SDK's Place, which gives null when LAT_LNG was not among the
     * requested fields.
     */
    val latLng: LatLng? get() = LatLng(latitude, longitude)

    enum class Field { ID, NAME, LAT_LNG, ADDRESS }
}

/*
 * Base URL and list path used by ModelApi's getData request.
 */
package com.zalnevia.gormod.core.api.contract

object ApiContract {
    const val URL = "https://cdn.example/files/"
    const val API = "ModsEL/GoreboxMaps/goreBox.json"
}

package com.zalnevia.gormod.core.api.helpers

/**
 * Holds either a running percentage or, once done, the data with progress fixed at 100.
 */
class Progress<D>(val progress: Long)
{
    var data: D? = null
        private set

    val isDone: Boolean get() = data != null

    constructor(data:D): this(100) {
        this.data = data
    }

}

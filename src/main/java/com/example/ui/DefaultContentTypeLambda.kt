package com.example.ui

// Default content type for list items: always null
class DefaultContentTypeLambda : ((Any?) -> Any?) {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }
}

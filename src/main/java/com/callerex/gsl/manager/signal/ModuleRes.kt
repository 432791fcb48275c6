package com.callerex.gsl.manager.signal

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A module property that always has a value: the initial one comes from [initializer] on first
 * read.
 */
class NonNullRes<T>(private val initializer: () -> T) : ReadWriteProperty<Any?, T> {
    private var value: Any? = UNSET

    /** [onRelease] gets the held value when it is replaced by another. */
    constructor(initializer: () -> T, onRelease: (T) -> Unit) : this(initializer) {
        this.onRelease = onRelease
    }

    private var onRelease: ((T) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (value === UNSET) value = initializer()
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value !== UNSET && this.value !== value) onRelease?.invoke(this.value as T)
        this.value = value
    }

    private object UNSET
}

/**
 * A module property that may be empty; [onRelease] runs when a held value is replaced by null.
 */
class NullableRes<T>(private val onRelease: (() -> Unit)? = null) : ReadWriteProperty<Any?, T?> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        if (value == null && this.value != null) onRelease?.invoke()
        this.value = value
    }
}

package com.fasterxml.jackson.module.kotlin

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore

import kotlin.Range

/**
 * A Mixin for serialization of [Range] instances.
 *
 * @param start the lower bound of this range.
 * @param end the upper bound of this range.
 */
public abstract class RangeMixin<T: Comparable<T>> @JsonCreator constructor(override val start: T, override val end: T) : Range<T> {
    /**
     * Exclude [getIncrement] from serialization.
     */
    @JsonIgnore
    abstract fun getIncrement(): T

    /**
     * Exclude [isEmpty] from serialization.
     */
    @JsonIgnore
    abstract fun isEmpty(): Boolean
}

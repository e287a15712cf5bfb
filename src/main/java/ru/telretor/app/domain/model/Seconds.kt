/*
 * Wraps a seconds count so it isn't mixed up with plain Int values.
 */
package ru.telretor.app.domain.model

/**
 * JvmInline keeps the wrapper mostly unboxed at runtime.
 */
@JvmInline
value class Seconds(val seconds: Int)

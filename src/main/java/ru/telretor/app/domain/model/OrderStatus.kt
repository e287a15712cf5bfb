/*
 * Enumerates eight order states, each with a checker that compares against exactly one constant,
 * so no checker matches two states.
 */
package ru.telretor.app.domain.model

enum class OrderStatus {
    BOOK,
    BOOK_PAID,
    PARK,
    PARK_PREPAID,
    DRIVE,
    DRIVE_PREPAID,
    INSPECT,
    INSPECT_PAID;

    /**
     * Checks match one constant only: BOOK_PAID.isBook() returns false, so paid or prepaid
     * variants need their own checks.
     */
    fun isBook(): Boolean {
        return this == BOOK
    }

    fun isBookPaid(): Boolean {
        return this == BOOK_PAID
    }

    fun isPark(): Boolean {
        return this == PARK
    }

    fun isParkPrepaid(): Boolean {
        return this == PARK_PREPAID
    }

    fun isDrive(): Boolean {
        return this == DRIVE
    }

    fun isDrivePrepaid(): Boolean {
        return this == DRIVE_PREPAID
    }

    fun isInspect(): Boolean {
        return this == INSPECT
    }

    fun isInspectPaid(): Boolean {
        return this == INSPECT_PAID
    }
}

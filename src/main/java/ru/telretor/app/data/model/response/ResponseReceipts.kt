/*
 * Wraps a list of domain Receipt objects, not DTOs, in one receipts property.
 */
package ru.telretor.app.data.model.response

import ru.telretor.app.domain.model.Receipt

data class ResponseReceipts (
        val receipts: List<Receipt>
)

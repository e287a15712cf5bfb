/*
 * Fills a lazy list with one BankCard entry per card in the bankCards state, followed by a single
 * add-card chip. Each tap becomes a UserAccountAction that is passed to obtainEvent.
 */
package ru.telretor.app.ui.user_account

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource

import ru.telretor.app.R
import ru.telretor.app.domain.model.BankCard
import ru.telretor.app.ui.common.ChipsXody
import ru.telretor.app.ui.user_account.model.UserAccountAction

class BankCardsRowContent(
    private val bankCards: State<List<BankCard>>,
    private val obtainEvent: (UserAccountAction) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The items come from the state's current list. If the list is empty, only the add-card
        // chip appears.
        scope.items(bankCards.value) { bankCard ->
            BankCard(
                card = bankCard,
                setMainCard = bankCardOnClick(obtainEvent, bankCard),
                deleteCard = bankCardOnDelete(obtainEvent, bankCard)
            )
        }
        // This is declared after the card items, so the add chip is always the last entry.
        scope.item {
            ChipsXody(
                onClick = addCardOnClick(obtainEvent),
                text = stringResource(R.string.add_card),
                selected = false
            )
        }

    }

}

/**
 * The Int argument is ignored, and the id comes from the captured card. For example, a card with
 * id 7 always sends SetMainCard(7).
 */
private fun bankCardOnClick(obtainEvent: (UserAccountAction) -> Unit, bankCard: BankCard): (Int) -> Unit =
    { obtainEvent(UserAccountAction.SetMainCard(bankCard.id)) }

private fun bankCardOnDelete(obtainEvent: (UserAccountAction) -> Unit, bankCard: BankCard): (Int) -> Unit =
    { obtainEvent(UserAccountAction.DeleteCard(bankCard.id)) }

private fun addCardOnClick(obtainEvent: (UserAccountAction) -> Unit): () -> Unit =
    { obtainEvent(UserAccountAction.AddNewCard) }

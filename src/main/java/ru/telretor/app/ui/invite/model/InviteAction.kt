package ru.telretor.app.ui.invite.model

/**
 * Действие на экране приглашения.
 */
sealed class InviteAction {
    /** Открыть оферту. */
    data object OpenOferta : InviteAction()

    /** Купить приглашение. */
    data object BuyInvite : InviteAction()

    /** Открыть информацию о проекте. */
    data object OpenProjectInfo : InviteAction()
}

/*
 * Looks up the current account's history rows by uid through the history DAO.
 */
package locket.live.ui.photo

import account.AccountStore
import repository.HistoryRepository

suspend fun requestTokenRefresh() {
    HistoryRepository.getInstance().dao
        .findAllByUid(AccountStore.getCurrentUid())
}

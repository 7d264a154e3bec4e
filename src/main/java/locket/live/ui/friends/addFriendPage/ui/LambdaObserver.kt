/*
 * Adapts a TabIndicatorUpdater into an Observer of NoticeItem. Equality and hash follow the
 * wrapped updater, so two wrappers around one updater count as the same observer, for example when
 * removing it.
 */
package locket.live.ui.friends.addFriendPage.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver(private val function: TabIndicatorUpdater) : Observer<NoticeItem>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            function == other.getFunctionDelegate()

    override fun hashCode(): Int =
        function.hashCode()

    override fun onChanged(value: NoticeItem) {
        function.invoke(value)
    }
}

/*
 * Two widget states, each deciding whether the widget may update, whether a further click counts,
 * and which snapshot follows a click. Normal always updates, while Menu updates once restoreTime
 * ms have passed since startTime; for example, a start of 1000 and a delay of 3500 allow it from
 * 4500. Both states allow another click while clickedTime is below 2.
 */
package locket.live.ui.widget.internal.state

enum class WidgetState {

  Normal {
    override fun updatable(stateViewData: StateViewData): Boolean {
      return true
    }

    override fun createStateViewData(oldState: StateViewData): StateViewData {
      return StateViewData(
          restoreTime = -1, clickedTime = ++oldState.clickedTime, lastState = oldState.currentState
      )
    }

    override fun canClickNext(stateViewData: StateViewData): Boolean {
      return stateViewData.clickedTime < 2
    }
  },
  Menu {
    override fun updatable(stateViewData: StateViewData): Boolean {
      val currentTime = System.currentTimeMillis()
      return currentTime - stateViewData.startTime >= stateViewData.restoreTime
    }

    override fun createStateViewData(oldState: StateViewData): StateViewData {
      return StateViewData(
          clickedTime = ++oldState.clickedTime, currentState = Menu, lastState = oldState.currentState
      )
    }

    override fun canClickNext(stateViewData: StateViewData): Boolean {
      return stateViewData.clickedTime < 2
    }
  }
  ;

  abstract fun createStateViewData(oldState: StateViewData): StateViewData
  abstract fun updatable(stateViewData: StateViewData): Boolean
  abstract fun canClickNext(stateViewData: StateViewData): Boolean
}

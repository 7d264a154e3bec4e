package locket.live.ui.friends.relationPage

import androidx.lifecycle.MutableLiveData

/** Carries a send result from the capture sheet to the relation page; observers read [events]. */
object RelationPageNotifier {
    val events = MutableLiveData<Boolean>()

    fun post(success: Boolean) {
        events.postValue(success)
    }
}

package locket.live.picker.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Base of the picker view models; a failed load posts its error to [errors]. */
open class PickViewModel(application: Application) : AndroidViewModel(application) {
    val errors: LiveData<Throwable> = MutableLiveData()
}

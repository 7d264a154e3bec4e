/*
 * Caches survey data and its poster bitmap in shared fields. init fetches only while surveyData is
 * null and works on the IO dispatcher. It loads the survey for the stored invite code, emits a
 * FetchInterviewData event, then starts a Glide load of the poster. refreshSurvey clears both
 * fields so init fetches again.
 */
package app.survey

import account.AccountStore
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locket.live.LocketApplication
import locket.live.data.api.bean.SurveyData
import locket.live.ui.photo.FetchInterviewData
import locket.live.utils.SharedFlowBus
import api.LocketApi
import java.lang.ref.WeakReference

object SurveyUtils {
    @JvmField
    var posterRef: WeakReference<Bitmap>? = null
    @JvmField
    var surveyData: SurveyData? = null

    @JvmStatic
    suspend fun init() {
        if (surveyData == null) {
            withContext(Dispatchers.IO) {
                val inviteCode = AccountStore.getInviteCode()
                surveyData = withContext(Dispatchers.IO) { LocketApi.fetchSurvey(inviteCode) }
                // The event is emitted before the poster load starts, so listeners may find
                // posterRef still null.
                SharedFlowBus.getFlow(FetchInterviewData::class.java)
                    .tryEmit(FetchInterviewData())
                object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        // The bitmap is held weakly, so it can be collected and readers must check
                        // get() for null.
                        posterRef = WeakReference<Bitmap>(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }.also { customTarget ->
                    Glide.with(LocketApplication.appContext)
                        .asBitmap()
                        .load(surveyData?.interview?.poster_url)
                        .into(customTarget)
                }
            }
        }
    }

    @JvmStatic
    suspend fun refreshSurvey() {
        surveyData = null
        posterRef = null
        init()
    }
}

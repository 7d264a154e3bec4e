/*
 * Shows an interview poster and a register button that opens a survey fragment for the interview
 * link, both read from SurveyUtils.surveyData. onCreate closes the activity unless both values
 * exist, then shows the poster and calls loadData at start and on each FetchInterviewData event.
 * onResume repeats the poster step whenever the activity comes back to the foreground.
 */
package locket.live.ui.me

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zackratos.ultimatebarx.ultimatebarx.addNavigationBarBottomPadding
import com.zackratos.ultimatebarx.ultimatebarx.addStatusBarTopPadding
import com.zackratos.ultimatebarx.ultimatebarx.navigationBar
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import app.core.UserPropertyTracker
import locket.live.R
import locket.live.base.LocketBaseActivity
import locket.live.databinding.ActivityInterviewBinding
import locket.live.ui.photo.FetchInterviewData
import locket.live.ui.survey.SurveyFragment
import locket.live.utils.SharedFlowBus
import app.survey.SurveyUtils
import app.core.NetworkUtils
import app.core.showToast
import app.core.setClickListener

class InterviewActivity : LocketBaseActivity<ViewBinding>() {

    companion object {
        const val defaultFlag: Int = 0
    }

    /**
     * The base class holds the inflated layout typed as plain ViewBinding, so every access below
     * casts it back to ActivityInterviewBinding.
     */
    override fun createBinding(): ViewBinding = ActivityInterviewBinding.inflate(layoutInflater)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 强制使用亮色模式
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO

        // Both system bars use their light style to match the forced light theme.
        statusBar {
            light = true
        }
        navigationBar {
            light = true
        }

        // Both poster_url and link must be non-null, or the activity finishes before any view is
        // set up; the loads below read poster_url again from surveyData.
        val poster_url = SurveyUtils.surveyData?.interview?.poster_url
        if (poster_url != null) {
            val link = SurveyUtils.surveyData?.interview?.link
            if (link == null) {
                finish()
                return
            }
        } else {
            finish()
            return
        }

        // On success the poster replaces iconView's image and bottomBar is hidden; when Glide
        // clears the target, bottomBar becomes visible again.
        val posterTarget = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                (binding as ActivityInterviewBinding).iconView.setImageBitmap(bitmap)
                (binding as ActivityInterviewBinding).bottomBar.visibility = View.GONE
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                (binding as ActivityInterviewBinding).bottomBar.visibility = View.VISIBLE
            }
        }

        // A bitmap already held by posterRef is shown directly and no network load starts; Glide
        // fetches poster_url only when the reference is empty or cleared.
        if (SurveyUtils.posterRef?.get() != null) {
            (binding as ActivityInterviewBinding).iconView.setImageBitmap(SurveyUtils.posterRef?.get())
            (binding as ActivityInterviewBinding).bottomBar.visibility = View.GONE
        } else {
            Glide.with(this)
                .asBitmap()
                .load(SurveyUtils.surveyData?.interview?.poster_url)
                .into(posterTarget)
        }


        // It is declared inside onCreate so it can reuse posterTarget; each call requests the
        // poster again and binds the register click again.
        fun loadData() {
            try {
                val binding = binding as ActivityInterviewBinding

                Glide.with(this)
                    .asBitmap()
                    .load(SurveyUtils.surveyData?.interview?.poster_url)
                    .into(posterTarget)

                binding.register.setClickListener {
                    val connectivityManager = NetworkUtils.connectivityManager
                    val isNetworkAvailable =
                        NetworkUtils.checkNetwork(this@InterviewActivity, false)
                    // Without a network the click stops after the toast, so the event is not
                    // logged and the survey is not opened.
                    if (!isNetworkAvailable) {
                        showToast(R.string.network_not_available, 0)
                        return@setClickListener
                    }

                    UserPropertyTracker.logEvent(
                        "user_interview_registernow_click",
                        null
                    )

                    // surveyData is read again at click time, so a link missing by then falls back
                    // to an empty string instead of throwing.
                    val link: String = SurveyUtils.surveyData?.interview?.link ?: ""
                    showFragment(
                        this@InterviewActivity,
                        SurveyFragment.newInstance(link),
                        true
                    )
                }
            } catch (e: java.lang.Exception) {
            }
        }

        val binding = binding as ActivityInterviewBinding
        // The padding keeps the back button below the status bar and the register area above the
        // navigation bar.
        binding.backViewGroup.addStatusBarTopPadding()
        binding.registerGroup.addNavigationBarBottomPadding()

        binding.backView.setClickListener {
            onBackPressed()
        }
        loadData()

        // The activity is the lifecycle owner of this subscription, and each FetchInterviewData
        // event reruns loadData so newer survey data is shown.
        SharedFlowBus.asLiveData(FetchInterviewData::class.java).observe(this) {
            loadData()
        }

    }

    /**
     * This runs after onCreate and again on each return to the foreground, repeating the
     * cached-or-Glide poster step with its own target.
     */
    override fun onResume() {
        super.onResume()

        val posterTarget = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                (binding as ActivityInterviewBinding).iconView.setImageBitmap(bitmap)
                (binding as ActivityInterviewBinding).bottomBar.visibility = View.GONE
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                (binding as ActivityInterviewBinding).bottomBar.visibility = View.VISIBLE
            }

        }

        if (SurveyUtils.posterRef?.get() != null) {
            (binding as ActivityInterviewBinding).iconView.setImageBitmap(SurveyUtils.posterRef?.get())
            (binding as ActivityInterviewBinding).bottomBar.visibility = View.GONE
        } else {
            Glide.with(this)
                .asBitmap()
                .load(SurveyUtils.surveyData?.interview?.poster_url)
                .into(posterTarget)
        }
    }

}

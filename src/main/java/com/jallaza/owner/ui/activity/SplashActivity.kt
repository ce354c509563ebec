/*
 * Splash screen that waits two seconds, then either shows a cached advertisement image with a skip
 * countdown or moves straight on to the main or login screen, depending on whether the session
 * holds a token. Coroutines run on the main thread under a single job, and a Timer drives the
 * countdown; onDestroy cancels both so neither can act after the activity is gone.
 */
package com.jallaza.owner.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.jallaza.core.util2.FileUtil
import com.jallaza.owner.R
import com.jallaza.owner.model.session.UserSession
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseLocationActivity(), CoroutineScope {

    private val timer = Timer()

    private val job = Job()

    /**
     * Returns true only when the cached file named in preferences exists as a regular file, after
     * binding it into the ad view with Glide.
     */
    private fun tryLoadAd(): Boolean {
        val file =
            File(FileUtil.helper.getCachePhotoDir(), SPUtils.getInstance().getString("ADVERTISEMENT_PIC_NAME", ""))
        if (file.isFile) {
            findViewById<ImageView>(R.id.iv_ad_view).apply {
                setBackgroundColor(Color.parseColor("#0D0E19"))
                Glide.with(this@SplashActivity).asDrawable().load(file).into(this)
            }
            return true
        }
        return false
    }

    private fun navigateNext() {
        // Cancelling stops further countdown ticks; a cancelled Timer cannot schedule again.
        timer.cancel()
        val nextActivity =
            if (UserSession.hasToken()) MainActivity::class.java else LoginActivity::class.java
        startActivity(Intent(context, nextActivity))
        finish()
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        // Started again from the launcher while the task already runs: close this extra splash
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            if (intent.action != null && intent.action == Intent.ACTION_MAIN) {
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun isOnceLocation(): Boolean {
        return true
    }

    override fun initData() {
        launch {
        }
    }

    override fun initViews() {
        launch {
            delay(2000)
            val hasAd = tryLoadAd()
            if (hasAd) {
                // The first tick fires at once showing 5, then one per second shows 4, 3, 2, 1, 0,
                // and the tick showing 0 navigates, about five seconds after scheduling.
                var countDown = 5
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // The TimerTask runs on the Timer's own thread, so view updates and
                        // navigation are posted to the UI thread.
                        runOnUiThread {
                            val tvCountDownJump = findViewById<TextView>(R.id.tv_count_down_jump)
                            tvCountDownJump.text = "跳过$countDown"
                            if (countDown == 0) {
                                navigateNext()
                            } else {
                                countDown--
                            }
                        }
                    }
                }, 0, 1000)
                findViewById<TextView>(R.id.tv_count_down_jump).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_count_down_jump).setOnClickListener {
                    navigateNext()
                }
            } else {
                navigateNext()
            }
        }
    }

    /**
     * Combining the main dispatcher with job ties every launched coroutine to it, so cancelling
     * job in onDestroy stops a pending delay before navigation.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        coroutineContext[Job]?.cancel()
        timer.cancel()
        super.onDestroy()
    }
}

/*
 * Shows a splash layout whose single image opens a mini program through UniManager, and reports
 * how long the user stays on the channel while the fragment is visible. mChannel is filled from
 * the fragment arguments by the matching injector class under the key "channel". Tracking starts
 * on both the lazy-load and the loaded resume callbacks and ends on the loaded pause callback.
 * When no channel was injected, both tracking calls do nothing.
 */
package com.dravator.uni

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.dao.model.response.ChannelBean

@Route(path = "/uniapp/LivelihoodTrainFragment")
class LivelihoodTrainFragment : BaseAbsFragment() {

    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageView: ImageView

    private fun openLivelihoodProgram(view: View) {
        UniManager.getInstance().openMiniProgram(context, "YOUR_UNI_APP_ID_LIVELIHOOD", null, null)
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        statisticTMStart()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.layout_livelihood_splash, container, false)
        imageView = view.requireViewById(R.id.tv_click)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageView.setImageResource(R.drawable.bg_livelihood_button)
        imageView.setOnClickListener { v: View ->
            openLivelihoodProgram(v)
        }
    }

    private fun statisticTMStart() {
        mChannel?.apply {
            // The labelled this writes the fragment's enterTime, not a field of the ChannelBean
            // receiver.
            this@LivelihoodTrainFragment.enterTime = System.currentTimeMillis()
            // true opens a stay for this channel name, and statisticTMEnd sends the matching
            // false.
            AppStatisticUtils.getInstance().channelStayDuration(true, name)
        }
    }

    private fun statisticTMEnd() {
        mChannel?.apply {
            AppStatisticUtils.getInstance().channelStayDuration(false, name)
        }
    }
}

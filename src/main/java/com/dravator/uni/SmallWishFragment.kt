/*
 * Shows the wish splash layout with one tappable image that opens a mini program through
 * UniManager, and tracks channel stay time while the fragment is shown. The channel comes from
 * ARouter injection of the "channel" argument. Resume callbacks start the stay and the loaded
 * pause callback ends it. Without an injected channel, nothing is reported.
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

@Route(path = "/uniapp/SmallWishFragment")
class SmallWishFragment : BaseAbsFragment() {

    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null

    /**
     * Only valid after onCreateView has run.
     */
    lateinit var imageView: ImageView

    private fun openWishProgram(view: View) {
        UniManager.getInstance().openMiniProgram(context, "YOUR_UNI_APP_ID_WISH", null, null)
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
        // Passing false for attachToRoot leaves adding the view to the fragment manager.
        val view = inflater.inflate(R.layout.layout_wish_splash, container, false)
        imageView = view.requireViewById(R.id.tv_click)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imageView.setImageResource(R.drawable.bg_wish_button)
        imageView.setOnClickListener { v: View ->
            openWishProgram(v)
        }
    }

    private fun statisticTMStart() {
        mChannel?.apply {
            // this@SmallWishFragment targets the fragment's enterTime from inside the ChannelBean
            // apply block.
            this@SmallWishFragment.enterTime = System.currentTimeMillis()
            // true starts the stay for the channel name, and statisticTMEnd closes it with false.
            AppStatisticUtils.getInstance().channelStayDuration(true, name)
        }
    }

    private fun statisticTMEnd() {
        mChannel?.apply {
            AppStatisticUtils.getInstance().channelStayDuration(false, name)
        }
    }
}

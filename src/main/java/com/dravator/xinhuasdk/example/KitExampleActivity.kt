/*
 * The example app's one screen: its binding shows the privacy state and the network state as they
 * change, and the consent dialog comes up until the user has fully agreed.
 */
package com.dravator.xinhuasdk.example

import androidx.lifecycle.lifecycleScope
import com.dravator.xinhuasdk.R
import com.dravator.xinhuasdk.databinding.ActivityKitExampleBinding
import com.dravator.xinhuasdk.mvvm.base.BaseActivity
import com.dravator.xinhuasdk.mvvm.network.NetworkStateMonitor
import com.dravator.xinhuasdk.mvvm.privacy.DefaultPromotionPrivacyDialog
import com.dravator.xinhuasdk.mvvm.privacy.PrivacyManager
import kotlinx.coroutines.launch

class KitExampleActivity : BaseActivity<ActivityKitExampleBinding>() {

    override fun initViews() {
        lifecycleScope.launch {
            PrivacyManager.instance.privacyState.collect {
                binding.tvPrivacy.text = getString(R.string.kit_example_privacy, it.javaClass.simpleName)
            }
        }
        lifecycleScope.launch {
            NetworkStateMonitor.available.collect {
                binding.tvNetwork.text = getString(R.string.kit_example_network, it.toString())
            }
        }
        if (!PrivacyManager.instance.fullyAgreed.value && supportFragmentManager.findFragmentByTag(PRIVACY_TAG) == null) {
            DefaultPromotionPrivacyDialog().show(supportFragmentManager, PRIVACY_TAG)
        }
    }

    private companion object {
        const val PRIVACY_TAG = "privacy"
    }
}

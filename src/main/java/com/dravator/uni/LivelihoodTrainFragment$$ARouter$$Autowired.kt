/*
 * Copies the "channel" ChannelBean from a LivelihoodTrainFragment's arguments into its mChannel
 * field, in the ISyringe form that ARouter uses for @Autowired fields.
 */
package com.dravator.uni

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.dravator.basic.dao.model.response.ChannelBean

import org.jetbrains.annotations.Nullable

class `LivelihoodTrainFragment$$ARouter$$Autowired` : ISyringe {
    @Nullable
    private var serializationService: SerializationService? = null
    override fun inject(@Nullable target: Any?) {
        serializationService =
            com.taobao.weex.utils.ARouterHelper.findService(SerializationService::class.java) as SerializationService?
        val substitute = target as? LivelihoodTrainFragment?
            ?: throw IllegalStateException("The target that needs to be injected must be LivelihoodTrainFragment, please check your code!")

        // With no arguments or no parcelable under the key, mChannel keeps its current value.
        substitute.arguments?.apply {
            getParcelable<ChannelBean>("channel")?.also {
                substitute.mChannel = it
            }
        }
    }
}

/*
 * Reads the "channel" ChannelBean out of a SmallWishFragment's arguments bundle and stores it in
 * mChannel, implementing ARouter's ISyringe injection contract.
 */
package com.dravator.uni

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.dravator.basic.dao.model.response.ChannelBean

import org.jetbrains.annotations.Nullable

class `SmallWishFragment$$ARouter$$Autowired` : ISyringe {
    @Nullable
    private var serializationService: SerializationService? = null
    override fun inject(@Nullable target: Any?) {
        serializationService =
            com.taobao.weex.utils.ARouterHelper.findService(SerializationService::class.java) as SerializationService?
        val substitute = target as? SmallWishFragment?
            ?: throw IllegalStateException("The target that needs to be injected must be SmallWishFragment, please check your code!")

        // Missing arguments or a missing key leave mChannel unchanged.
        substitute.arguments?.apply {
            getParcelable<ChannelBean>("channel")?.also {
                substitute.mChannel = it
            }
        }
    }
}

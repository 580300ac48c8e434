/*
 * Base fragment that inflates its ViewBinding by reflection from the subclass's type argument and
 * wraps the binding root in an EmptyLoad. Both the empty-view reload and network recovery go to
 * onEmptyClick, and setupViews is called after that wiring. The binding and the EmptyLoad exist
 * only between onCreateView and onDestroyView, where they are cleared.
 */
package com.dravator.xinhuasdk.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dravator.xinhuasdk.mvvm.network.doOnNetworkRecovered
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad

@Suppress("LeakingThis")
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var binding: VB? = null

    private var emptyLoad: EmptyLoad? = null

    /**
     * Becomes true on the first onResume and is never reset.
     */
    private var hasResumed = false

    /**
     * Calls the binding class's static inflate(LayoutInflater, ViewGroup, Boolean) with
     * attachToParent false; throws IllegalStateException when no type argument is resolved.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 用 Kotlin 的方式解析泛型 VB
        val vbClass = resolveTypeArgument(javaClass, BaseFragment::class.java)
            ?: throw IllegalStateException("未找到 ViewBinding 泛型，请检查继承参数或重写 inflateViewBinding()")
        // 反射创建当前泛型的 binding
        @Suppress("UNCHECKED_CAST")
        val newBinding = vbClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, container, false) as VB
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getEmptyLoad throws unless the binding set in onCreateView is still present, so it is
        // called here and not earlier.
        emptyLoad = getEmptyLoad()
        viewLifecycleOwner.doOnNetworkRecovered {
            onEmptyClick()
        }
        setupViews()
    }

    final override fun onResume() {
        super.onResume()
        if (!hasResumed) {
            hasResumed = true
        }
    }

    override fun onDestroyView() {
        // Cleared before super so no view references outlive the destroyed view; a later
        // onCreateView sets them again.
        emptyLoad = null
        binding = null
        super.onDestroyView()
    }

    /**
     * 设置UI
     */
    abstract fun setupViews()

    open fun getEmptyLoad(): EmptyLoad {
        val builder = EmptyLoad.newBuilder()
        val currentBinding = binding
            ?: throw IllegalStateException("binding 只能在 onCreateView 到 onDestroyView 之间访问")
        builder.contentView = currentBinding.root
        builder.reloadListener = object : Callback.OnReloadListener {
            override fun onReload(v: View) {
                onEmptyClick()
            }
        }
        return builder.build()
    }

    open fun onEmptyClick() {
    }
}

/*
 * Base DialogFragment for a privacy consent prompt whose lifecycle overrides are final, so
 * subclasses change only the texts, the two link callbacks and the disagree click. onCreateView
 * inflates the binding, onCreateDialog makes the dialog non-cancelable with a transparent frame,
 * and onStart sets its width to 82% of the screen. onViewCreated fills the texts, styles the agree
 * button, turns the two bracketed agreement titles in the message into clickable spans and wires
 * the buttons.
 * Agreeing goes to PrivacyAgreeClickListener, which records consent and closes the dialog, and
 * disagreeing by default finishes the host activity.
 */
package com.dravator.xinhuasdk.mvvm.privacy

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.privacy.dialog.PrivacyAgreeClickListener
import com.dravator.xinhuasdk.databinding.DialogPrivacyPolicyBinding

/**
 * 作用：隐私声明弹窗基类，展示协议正文、协议点击处理与按钮区，不可通过返回或点击外部关闭。
 *
 * 通过模板方法将标题、按钮文案与正文作为可覆写开放点暴露。
 * 正文中协议条款的点击处理由实现类通过 [onUserAgreementClick] / [onPrivacyPolicyClick] 提供。
 */
abstract class BasePrivacyDialog : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every !! access below relies on
     * running inside that window.
     */
    protected var binding: DialogPrivacyPolicyBinding? = null


    /*========协议相关函数========*/
    abstract fun onUserAgreementClick(context: Context)

    abstract fun onPrivacyPolicyClick(context: Context)

    /*========开放点函数========*/
    /** 标题，默认"欢迎使用Reflect APP" */
    open fun getTitleText(): String = "欢迎使用Reflect APP"

    /** 协议正文，其中的《用户协议》和《隐私政策》可点击 */
    open fun getMessageText(): String = "《用户协议》和《隐私政策》将帮助您了解如何保护您的个人信息和隐私，以及Reflect APP如何收集、处理您的个人信息。\n\n我们将根据法律法规、监管政策要求和实际业务情况及时更新文档，请您在点击同意前仔细阅读并充分理解相关条款。"

    /** 同意按钮文案，默认"同意并继续"，推广版可改为"同意并开启完整功能" */
    open fun getAgreeButtonText() = "同意并继续"

    /**
     * Text for the button whose click goes to onDisagreeClick.
     */
    open fun getDisagreeButtonText() = "不同意并退出应用"

    /** 仅浏览回调，默认不做处理 */
    open fun onBrowseOnly() {}

    /** 拒绝按钮点击，默认结束宿主页面 */
    open fun onDisagreeClick() {
        activity?.finish()
    }


    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = DialogPrivacyPolicyBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * 创建时配置不可外部关闭的硬性约束
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // Requested here, before the fragment view becomes the dialog content, because window
            // features can no longer be requested once content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE) // 隐藏标题栏
            setCancelable(false) // 需要手动控制按钮
            setCanceledOnTouchOutside(false) // 阻止点击外部关闭
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    /** 在 onStart 中动态获取屏幕宽度并设置 */
    final override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val screenWidth = resources.displayMetrics.widthPixels
            // For example, a 1080-pixel-wide screen gives 1080 × 0.82 = 885.6, which toInt
            // truncates to 885; the height follows the content unless the posted check in
            // onViewCreated caps it.
            val dialogWidth = (screenWidth * 0.82f).toInt()
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }


    /** 外部不可复写 */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val xinhuaBlueColor = Color.parseColor("#2563EB")


        // 1. 设置标题和按钮
        binding!!.tvTitle.text = getTitleText()
        binding!!.btnAgree.text = getAgreeButtonText()
        binding!!.btnDisagree.text = getDisagreeButtonText()

        // 设置按钮背景圆角
        val radius = 8f * resources.displayMetrics.density

        // 设置同意按钮背景（主色）
        binding!!.btnAgree.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // 8 dp converted to pixels, for example 24 px at density 3.
            cornerRadius = radius
            setColor(xinhuaBlueColor)
        }

        // 隐藏“仅浏览”按钮
        binding!!.btnBrowseOnly.visibility = View.GONE

        // 2. 处理正文和点击事件
        val messageText = getMessageText()

        // Span offsets come from indexOf on this same string, so they line up with the text that
        // is shown.
        val spannable = SpannableString(messageText)

        // 协议点击交由子类处理
        val userAgreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onUserAgreementClick(requireContext())
            }

            // Draws both links in the brand colour without the default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = xinhuaBlueColor
                ds.isUnderlineText = false
            }
        }

        val privacyPolicySpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onPrivacyPolicyClick(requireContext())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = xinhuaBlueColor
                ds.isUnderlineText = false
            }
        }

        // 查找协议名称位置并设置点击（"《用户协议》"、"《隐私政策》"均为 6 个字符）
        val userAgreementStart = messageText.indexOf("《用户协议》")
        // indexOf finds only the first occurrence, and a subclass message without the marker
        // simply gets no link; the end offset is start + 6 because the bracketed title is six
        // characters.
        if (userAgreementStart != -1) {
            spannable.setSpan(
                userAgreementSpan,
                userAgreementStart,
                userAgreementStart + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Searched separately from the first title, so either link works even if the other is
        // absent.
        val privacyPolicyStart = messageText.indexOf("《隐私政策》")
        if (privacyPolicyStart != -1) {
            spannable.setSpan(
                privacyPolicySpan,
                privacyPolicyStart,
                privacyPolicyStart + 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // 设置 TextView 支持点击
        binding!!.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding!!.tvContent.text = spannable


        // 3. 布局完成后，内容过高时将弹窗高度限制为屏高的 70%
        val metrics = resources.displayMetrics
        // For example, a 2400-pixel-tall screen gives a maxHeight of 1680.
        val maxHeight = (metrics.heightPixels * 0.7f).toInt()

        // Posted so that it runs after the first layout pass, when root.height has been measured;
        // read synchronously here it would still be 0.
        binding!!.root.post {
            // If the view is destroyed before the posted block runs, binding is null and the check
            // is skipped.
            val root = binding?.root ?: return@post
            if (root.height > maxHeight) {
                // The width uses the same 82% factor as onStart, so capping the height leaves the
                // width unchanged.
                dialog?.window?.setLayout((metrics.widthPixels * 0.82f).toInt(), maxHeight)
            }
        }

        // 4. 按钮点击事件
        binding!!.btnAgree.setOnClickListener(PrivacyAgreeClickListener(this, 0))

        // By default the dialog is not dismissed first; if the fragment is already detached,
        // activity is null and the click does nothing.
        binding!!.btnDisagree.setOnClickListener { onDisagreeClick() }

    }

    /** 防内存泄漏 */
    final override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view tree reachable while the
        // fragment itself lives on.
        binding = null
        super.onDestroyView()
    }
}

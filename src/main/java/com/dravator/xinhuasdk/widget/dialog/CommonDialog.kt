/*
 * A two-button message dialog: a title, a message, a cancel and a confirm button (the confirm
 * alone when onlyConfirm is set), each click reported to clickCallback. The Builder sets it up;
 * showDialog shows it, after which contentTextView holds the message's view.
 */
package com.dravator.xinhuasdk.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView

class CommonDialog(private val activity: Activity) {
    var title: String? = null
    var titleColor: Int = 0
    var titleSize: Int = 16
    var cancelText: String? = null
    var cancelTextSize: Int = 14
    var confirmText: String? = null
    var confirmTextSize: Int = 14
    var cornerRadius: Int = 0
    var cancelable: Boolean = true
    var canceledOnTouchOutside: Boolean = true
    var message: String? = null
    var messageSize: Int = 14
    var messageColor: Int = 0
    var cancelTextColor: Int = 0
    var confirmTextColor: Int = 0
    var clickCallback: OnDialogClickListener? = null
    var onlyConfirm: Boolean = false
    var contentTextView: TextView? = null
        private set
    private val titlePadding = IntArray(4)
    private val messagePadding = IntArray(4)

    /** Told which button closed the dialog, or what was typed into it. */
    interface OnDialogClickListener {
        fun onConfirmClick()

        fun onCancelClick()

        fun onContentInput(s: String?)
    }

    fun showDialog() {
        val titleView = TextView(activity)
        titleView.text = title
        if (titleColor != 0) {
            titleView.setTextColor(titleColor)
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize.toFloat())
        titleView.setPadding(titlePadding[0], titlePadding[1], titlePadding[2], titlePadding[3])
        val messageView = TextView(activity)
        messageView.text = message
        messageView.setPadding(messagePadding[0], messagePadding[1], messagePadding[2], messagePadding[3])
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageSize.toFloat())
        if (messageColor != 0) {
            messageView.setTextColor(messageColor)
        }
        contentTextView = messageView
        val builder = AlertDialog.Builder(activity)
            .setCustomTitle(titleView)
            .setView(messageView)
            .setPositiveButton(confirmText) { _, _ -> clickCallback?.onConfirmClick() }
            .setCancelable(cancelable)
        if (!onlyConfirm) {
            builder.setNegativeButton(cancelText) { _, _ -> clickCallback?.onCancelClick() }
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
        dialog.window?.setBackgroundDrawable(GradientDrawable().apply {
            setColor(0xFFFFFFFF.toInt())
            setCornerRadius(cornerRadius.toFloat())
        })
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize.toFloat())
            if (cancelTextColor != 0) setTextColor(activity.getColor(cancelTextColor))
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, confirmTextSize.toFloat())
            if (confirmTextColor != 0) setTextColor(activity.getColor(confirmTextColor))
        }
    }

    class Builder(@JvmField val context: Activity) {
        @JvmField
        val dialog = CommonDialog(context)

        fun setTitlePadding(left: Int, top: Int, right: Int, bottom: Int): Builder {
            intArrayOf(left, top, right, bottom).copyInto(dialog.titlePadding)
            return this
        }

        fun setMessagePadding(left: Int, top: Int, right: Int, bottom: Int): Builder {
            intArrayOf(left, top, right, bottom).copyInto(dialog.messagePadding)
            return this
        }

        fun setCancelTextColor(colorRes: Int): Builder {
            dialog.cancelTextColor = colorRes
            return this
        }

        fun setConfirmTextColor(colorRes: Int): Builder {
            dialog.confirmTextColor = colorRes
            return this
        }
    }
}

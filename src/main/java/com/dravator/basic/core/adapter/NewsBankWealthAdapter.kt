/*
 * Binds bank wealth products and deposits into list rows. productType 1 means a wealth product and
 * any other value a deposit; that value chooses the rate getter, rate label, tag colours and
 * backgrounds. The limit line is built step by step on a RichTextView: textString is assigned and
 * setText() called for each segment, and colour spans are added to spanColors before the separator
 * and third segments.
 */
package com.dravator.basic.core.adapter

import android.content.Context
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.rich.RichTextView
import com.dravator.basic.dao.model.response.news.NewsBankWealthBean
import com.dravator.basic.dao.utils.FontManager

class NewsBankWealthAdapter(context: Context, private val productType: Int) : BaseQuickAdapter<NewsBankWealthBean, BaseViewHolder>(R.layout.item_bank_wealth_manager_layout) {
    /**
     * Colours are resolved once when the adapter is created, not on every bind.
     */
    private val tagTextColor: Int = context.getColor(R.color.color_news_bank_tag_text)
    private val tagDepTextColor: Int = context.getColor(R.color.color_news_bank_tag_dep_text)
    private val splitColor: Int = context.getColor(R.color.color_news_bank_split)
    private val depSplitColor: Int = context.getColor(R.color.color_news_bank_dep_split)
    private val titleColor: Int = context.getColor(R.color.color_tit_66_99)
    private val highlightColor: Int = context.getColor(R.color.color_e02020)

    override fun convert(helper: BaseViewHolder, item: NewsBankWealthBean) {
        val rateTV = helper.getView<TextView>(R.id.news_bank_wealth_rate)
        FontManager.setBoldTypeface(rateTV)
        val nameTV = helper.getView<TextView>(R.id.news_bank_wealth_name)
        FontManager.setBoldTypeface(nameTV)
        val rateValue = if (productType == 1) item.getRateValue() else item.getSaveRateValue()
        helper.setText(R.id.news_bank_wealth_rate, rateValue)
        // INVISIBLE rather than GONE keeps the view's space, so the row layout stays the same when
        // the rate or its label is empty.
        rateTV.visibility = if (rateValue.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        // Deposits always use the fixed annual-rate label instead of a per-item tag.
        val rateTag = if (productType == 1) item.getRateValueTag() else "年利率"
        helper.setText(R.id.news_bank_wealth_duration, rateTag)
        helper.getView<TextView>(R.id.news_bank_wealth_duration).visibility = if (rateTag.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        helper.setText(R.id.news_bank_wealth_name, item.getPD_NM())
        //标签显示
        val wealthTag = item.getWealthTag(productType)
        // TextUtils.isEmpty also treats null as empty, so a missing tag hides the view.
        if (TextUtils.isEmpty(wealthTag)) {
            helper.setGone(R.id.news_bank_wealth_tag, true)
        } else {
            helper.setGone(R.id.news_bank_wealth_tag, false)
            helper.setText(R.id.news_bank_wealth_tag, wealthTag)
        }
        // Deposits set an empty string, so a reused row never keeps a wealth product's remind
        // text.
        helper.setText(R.id.news_bank_wealth_remind, if (productType == 1) item.getRemindAmt() else "")
        //区分产品类型还是存款 主要是label颜色区分
        helper.setBackgroundResource(R.id.news_bank_wealth_tag, if (productType == 1) R.drawable.news_bank_wealth_bg else R.drawable.news_bank_wealth_dep_bg)
        helper.setTextColor(R.id.news_bank_wealth_tag, if (productType == 1) tagTextColor else tagDepTextColor)
        helper.setImageResource(R.id.news_bank_wealth_bg, if (productType == 1) R.drawable.news_item_wealth_bg else R.drawable.news_item_wealth_premium_bg)
        val limitRTV = helper.getView<RichTextView>(R.id.news_bank_wealth_limit)
        //清空富文本内容 保证复用性
        limitRTV.setText("")
        limitRTV.textString = ""
        val spanColors = limitRTV.spanColors
        spanColors.clear()
        //起购金额和投资期限显示
        //minPurchase:起购金额
        val minPurchase = if (productType == 1) item.getWealthMptType() else item.getSaveDepMtpType()
        limitRTV.textString = minPurchase
        limitRTV.setText()
        // The separator text is used only when minPurchase is non-empty, but its colour span is added
        // either way; for example, minPurchase "A" and investTerm "B" give "A | B", and an empty minPurchase gives just "B".
        limitRTV.textString = if (minPurchase.isNotEmpty()) " | " else ""
        spanColors.add(ForegroundColorSpan(splitColor))
        limitRTV.setText()
        //investTerm:投资期限
        val investTerm = if (productType == 1) item.getPdLws() else item.getSavePdLws()
        limitRTV.textString = investTerm
        limitRTV.setText()
        //存在第3条内容(如：万元起购) 需要显示
        if (item.getTAG_TP2().isNotEmpty()) {
            limitRTV.textString = " | "
            spanColors.add(ForegroundColorSpan(if (productType == 1) splitColor else depSplitColor))
            limitRTV.setText()
            limitRTV.textString = item.getTAG_TP2()
            spanColors.add(ForegroundColorSpan(if (productType == 1) titleColor else highlightColor))
            limitRTV.setText()
        }
    }
}

/*
 * A function wrapper that indents its input as XML through XhLogFormatter.formatXml.
 */
package com.dravator.xinhuasdk.mvvm.log

internal class  XmlRef2:Function1<String,String>{
    override fun invoke(p0: String): String {
        return XhLogFormatter.formatXml(p0)
    }

}

/*
 * Routes a call to one of many unrelated actions, chosen by an integer selector, so one class can
 * stand in for many different single-argument callbacks. Each instance pairs a fixed selector with
 * a captured target, and invoke casts both the target and the argument to the types that branch
 * expects. The actions include UI result handlers, a network fetch, string formatting for
 * collections and maps, serializer descriptor building, database row reads and location handling.
 * Results vary by branch: Unit, null, strings, lists, or whatever the delegate returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package com.dravator.basic.core.base

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.foundation.content.internal.dragAndDropRequestPermission
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.blankj.utilcode.util.GsonUtils
import com.tencent.smtt.sdk.ValueCallback
import com.vector.update_app.HttpManager
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.core.o2o.O2OClientFragment
import com.dravator.basic.core.utils.CarouselScrollAction
import com.dravator.basic.core.utils.ScanUtils
import com.dravator.basic.core.utils.WebViewUtil
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.db.dao.CommonServiceDao_Impl
import com.dravator.basic.dao.db.dao.RecentlyUsedServiceDao_Impl
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData
import com.dravator.basic.dao.db.entities.ServiceData
import com.dravator.basic.dao.location.GetLocation
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.presenter.news.NewsCallbackAdapter
import com.dravator.basic.dao.services.NewsService
import com.dravator.basic.main.launch.task.flows.FloatAdvertFlow
import com.dravator.basic.main.launch.task.flows.FloatAdvertFlowExecuteSubscriber
import com.dravator.basic.me.fragment.MeStyle2Fragment
import com.dravator.client.ValueCallbackResultHandler
import com.dravator.sdk.statistics.StatisticsLocation
import com.dravator.sdk.statistics.StatisticsSdk
import com.dravator.xinhuasdk.storage.mmkv.MMKVStorage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.TripleSerializer

/**
 * Runs one of several actions, chosen by [selector], on [target] with the given argument.
 */
class MultiActionFunction(val selector: Int, val target: Any?) : Function1<Any?, Any?> {
    /**
     * The selected branch fixes the required types of target and p1, and a mismatch throws
     * ClassCastException at the cast, before that branch has any side effect.
     */
    override fun invoke(p1: Any?): Any? {
        when(selector) {
            // Returns the fragment handler's result unchanged, so the caller sees whatever
            // onSiteInfoResult produces.
            0 -> return (target as BaseNewsListFragment).onSiteInfoResult(p1 as RequestSiteInfoResult)
            1 -> return (target as BaseWebViewFragment).onValueReceived(p1 as String)
            2 -> {
                (target as CarouselScrollAction).invoke(p1 as Map<*, *>)
                return Unit
            }
            3 -> {
                (target as O2OClientFragment).onValueReceived(p1 as String)
                // Unlike its neighbouring branches, this one returns null rather than Unit, so a
                // caller that inspects the result sees null here.
                return null
            }
            4 -> {
                ScanUtils.handleScanResult(target as BaseActivityKt, p1 as String)
                return Unit
            }
            5 -> {
                // A true argument passes the target's Uri array on, while false passes null, so
                // the receiver gets no URIs.
                WebViewUtil.deliverResult(if (p1 as Boolean) target as Array<Uri> else null)
                return Unit
            }
            6 -> {
                // p1 is handed to the subscriber together with the flow. The request path comes
                // from the theme config, and observeOn delivers results to
                // FloatAdvertFlowExecuteSubscriber on the Android main thread.
                val resume = p1 as Function1<*, *>
                RetrofitManager.getInstance().retrofit.create(NewsService::class.java)
                    .popNewsAsync(AppThemeInstance.getInstance().getFloatJsonPath())
                    .map(NewsCallbackAdapter(22)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FloatAdvertFlowExecuteSubscriber(target as FloatAdvertFlow, resume))
                // Returns as soon as the subscription is set up, so the request finishes after
                // invoke has already returned.
                return Unit
            }
            7 -> {
                // The failure's message goes to the update check's callback.
                (target as HttpManager.Callback).onError((p1 as Throwable).message)
                return Unit
            }
            8 -> return MeStyle2Fragment.handleSiteInfoResult(target as MeStyle2Fragment, p1 as RequestSiteInfoResult)
            9 -> {
                (target as ReceiveContentNode).dragAndDropRequestPermission(p1 as DragAndDropEvent)
                return Unit
            }
            // An element that is the collection itself prints "(this Collection)" instead of
            // recursing into its own toString. The check uses identity, so an equal but separate
            // collection prints normally, and a null element prints "null".
            10 -> return if (p1 === (target as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            11 -> {
                val entry = p1 as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val key = entry.key
                // The same self-reference guard is applied to both key and value: an entry whose
                // key is "a" and whose value is the map itself yields "a=(this Map)".
                val builder = StringBuilder().append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return builder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            12 -> {
                p1 as KTypeProjection
                target as TypeReference
                // Always returns "*", whatever projection was passed.
                return "*"
            }
            13 -> return (target as () -> Any?).invoke()
            14 -> {
                val ref = target as Ref.BooleanRef
                // The BooleanRef is shared across calls, so only the first null argument flips the
                // flag and returns false. For example, null then null gives false then true. If
                // "x" comes first, the result is true and the flag stays unset, so a later null
                // still returns false.
                return if (!ref.element && p1 == null) {
                    ref.element = true
                    false
                } else {
                    true
                }
            }
            15 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                // Builds a two-element descriptor: a "type" string and a contextual "value" whose
                // name wraps the base class's simple name. For a base class Foo, the name is
                // "kotlinx.serialization.Polymorphic<Foo>".
                builder.element("type", StringSerializer.descriptor)
                val serialName = "kotlinx.serialization.Polymorphic<" + (target as PolymorphicSerializer<*>).baseClass.simpleName + ">"
                val kind: SerialKind = SerialKind.CONTEXTUAL
                val typeParameters = arrayOf<SerialDescriptor>()
                if (serialName.isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                if (kind == StructureKind.CLASS) {
                    throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                }
                val valueBuilder = ClassSerialDescriptorBuilder(serialName)
                builder.element("value",
                    SerialDescriptorImpl(serialName, kind, valueBuilder.elementNames.size, typeParameters.toList(), valueBuilder))
                return Unit
            }
            16 -> {
                val index = p1 as Int
                val impl = target as SerialDescriptorImpl
                // Joins the element name at this index with the serialName of the element's
                // descriptor, separated by ": ". The index must be valid for both.
                return impl.getElementName(index) + ": " + impl.getElementDescriptor(index).serialName
            }
            17 -> {
                p1 as ClassSerialDescriptorBuilder
                target as ObjectSerializer<*>
                return Unit
            }
            18 -> {
                val index = p1 as Int
                val descriptor = target as PluginGeneratedSerialDescriptor
                // Same "x: serialName" format as the other descriptor branch, but the second half
                // comes from getElementDescriptor for the same index.
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            19 -> {
                val builder = p1 as ClassSerialDescriptorBuilder
                val serializer = target as TripleSerializer<*, *, *>
                // Elements are positional, so adding first, second and third in this order gives
                // them indices 0, 1 and 2.
                builder.element("first", (serializer.privateField("aSerializer") as KSerializer<*>).descriptor)
                builder.element("second", (serializer.privateField("bSerializer") as KSerializer<*>).descriptor)
                builder.element("third", (serializer.privateField("cSerializer") as KSerializer<*>).descriptor)
                return Unit
            }
            20 -> {
                val impl = target as CommonServiceDao_Impl
                val connection = p1 as SQLiteConnection
                // Reads every row of the table into a new list, and an empty table yields an empty
                // list. Columns are found by name, and getColumnIndexOrThrow throws if a column is
                // missing. The finally block closes the statement even when a row read throws.
                val statement: SQLiteStatement = connection.prepare("SELECT * from common_service_table")
                try {
                    val columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
                    val columnIndexOfServiceBean: Int = getColumnIndexOrThrow(statement, "serviceBean")
                    val list = ArrayList<ServiceData>()
                    while (statement.step()) {
                        val data = ServiceData()
                        data.setId(statement.getText(columnIndexOfId))
                        // A NULL serviceBean column is passed to stringToObject as null rather
                        // than read as text.
                        val serviceBean: String? = if (statement.isNull(columnIndexOfServiceBean)) null
                            else statement.getText(columnIndexOfServiceBean)
                        data.setServiceBean(impl.__serviceJsonSerializer.stringToObject(serviceBean))
                        list.add(data)
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            21 -> {
                val impl = target as RecentlyUsedServiceDao_Impl
                val connection = p1 as SQLiteConnection
                // Same read pattern as the common-service branch, applied to the recently-used
                // table and its entity type.
                val statement: SQLiteStatement = connection.prepare("SELECT * from recently_used_service_table")
                try {
                    val columnIndexOfId: Int = getColumnIndexOrThrow(statement, "id")
                    val columnIndexOfServiceBean: Int = getColumnIndexOrThrow(statement, "serviceBean")
                    val list = ArrayList<RecentlyUsedServiceData>()
                    while (statement.step()) {
                        val data = RecentlyUsedServiceData()
                        data.setId(statement.getText(columnIndexOfId))
                        val serviceBean: String? = if (statement.isNull(columnIndexOfServiceBean)) null
                            else statement.getText(columnIndexOfServiceBean)
                        data.setServiceBean(impl.__serviceJsonSerializer.stringToObject(serviceBean))
                        list.add(data)
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            22 -> {
                val info = p1 as AddressInfo?
                val function = target as Function3<Double, Double, AddressInfo?, Unit>
                // A null address calls the callback with 0.0, 0.0 and null and touches no stored
                // state. A non-null address is pushed to the statistics SDK and app statistics,
                // cached, and saved as JSON before the callback runs.
                if (info != null) {
                    val location = StatisticsLocation().setAddress(info.getAddress())
                        .setLatitude(info.getLatitude()).setLongitude(info.getLongitude())
                    StatisticsSdk.getInstance().setLocationData(location)
                    val utils = AppStatisticUtils.getInstance()
                    // Exceptions from the app-statistics update are printed and swallowed, so
                    // caching, saving and the callback still happen.
                    try {
                        utils.setLocation(info.getLatitude(), info.getLongitude())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    GetLocation.addressInfo = info
                    val json = GsonUtils.toJson(info)
                    MMKVStorage().putString("GetLocation_AddressInfoKey", json)
                    // The callback runs last, so by the time it fires, GetLocation.addressInfo and
                    // the saved JSON already hold the new address.
                    function.invoke(info.getLatitude(), info.getLongitude(), info)
                } else {
                    function.invoke(0.0, 0.0, null)
                }
                return Unit
            }
            else -> return ValueCallbackResultHandler.handleActivityResult(target as ValueCallback<*>, p1 as ActivityResult)
        }
    }

}

/** Reads a library field that has no accessor. */
private fun Any.privateField(name: String): Any? =
    javaClass.getDeclaredField(name).also { it.isAccessible = true }.get(this)

/*
 * App object (not Room code): the ids of the services the reader keeps in the common-service
 * table, against which a list of services is filtered.
 */
package androidx.room.support

class KeptServiceIds(@JvmField val ids: Collection<String>)

// Stand-in for the storage engine under io.realm.Realm (the Realm Java library keeps it in native
// code): the objects of one data dir, held in memory for the life of the process.
package io.realm

import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

internal class RealmStore {

    // Per model class, the stored objects by primary key, in the order first stored.
    private val tables = HashMap<Class<*>, LinkedHashMap<Any?, RealmObject>>()

    var inTransaction = false

    fun checkInTransaction() =
            check(inTransaction) { "Changing Realm data can only be done from inside a transaction." }

    fun all(clazz: Class<*>): List<RealmObject> = tables[clazz]?.values?.toList() ?: emptyList()

    /**
     * Stores a copy of [obj] under its primary key, or copies its values onto the object already
     * stored under that key, and returns the stored one. Linked objects and list elements are
     * stored the same way by their own keys; an object already stored here is kept as it is.
     */
    fun upsert(obj: RealmObject, copies: IdentityHashMap<RealmObject, RealmObject> = IdentityHashMap()): RealmObject {
        if (obj.realmStore === this) return obj
        copies[obj]?.let { return it }
        val clazz = obj.javaClass
        val fields = fieldsOf(clazz)
        val primaryKey = fields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
        // Without a primary key every object is a new one.
        val key = if (primaryKey != null) primaryKey.get(obj) else Any()
        val table = tables.getOrPut(clazz) { LinkedHashMap() }
        val stored = table[key] ?: clazz.getDeclaredConstructor().run {
            isAccessible = true
            newInstance()
        }.also {
            it.realmStore = this
            table[key] = it
        }
        copies[obj] = stored
        fields.forEach { it.set(stored, copyValue(it.get(obj), copies)) }
        return stored
    }

    private fun copyValue(value: Any?, copies: IdentityHashMap<RealmObject, RealmObject>): Any? = when (value) {
        is RealmObject -> upsert(value, copies)
        is Collection<*> -> RealmList<Any?>().apply { value.forEach { add(copyValue(it, copies)) } }
        else -> value
    }

    fun delete(obj: RealmObject) {
        tables[obj.javaClass]?.values?.removeIf { it === obj }
        obj.realmStore = null
        tables.values.flatMap { it.values }.forEach { holder ->
            fieldsOf(holder.javaClass).forEach { field ->
                val value = field.get(holder)
                if (value === obj) {
                    field.set(holder, null)
                } else if (value is MutableList<*>) {
                    value.removeAll { it === obj }
                }
            }
        }
    }

    companion object {
        private val fieldsByClass = ConcurrentHashMap<Class<*>, List<Field>>()

        /**
         * The stored fields of a model class and its model superclasses: all but static,
         * transient and @Ignore ones.
         */
        fun fieldsOf(clazz: Class<*>): List<Field> = fieldsByClass.getOrPut(clazz) {
            generateSequence<Class<*>>(clazz) { it.superclass }
                    .takeWhile { it != RealmObject::class.java && it != Any::class.java }
                    .flatMap { it.declaredFields.asSequence() }
                    .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
                    .filter { !it.isAnnotationPresent(Ignore::class.java) }
                    .onEach { it.isAccessible = true }
                    .toList()
        }

        /**
         * The values at a field path such as "ingredients.ingredient.name": each step reads the
         * named field, and a list yields all its elements, so a path may give many values.
         */
        fun valuesAt(obj: RealmObject, path: String): List<Any?> =
                path.split('.').fold(listOf<Any?>(obj)) { values, name ->
                    values.flatMap { value ->
                        when (val next = value?.let { fieldValue(it, name) }) {
                            is Collection<*> -> next.toList()
                            else -> listOf(next)
                        }
                    }
                }

        private fun fieldValue(obj: Any, name: String): Any? {
            val field = fieldsOf(obj.javaClass).firstOrNull { it.name == name }
                    ?: throw IllegalArgumentException("Invalid query: field '$name' not found in class '${obj.javaClass.simpleName}'.")
            return field.get(obj)
        }
    }
}

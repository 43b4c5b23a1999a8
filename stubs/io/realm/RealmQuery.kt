// Stand-in for io.realm.RealmQuery from the Realm Java library: conditions on the stored objects
// of one model class. A field name may be a path through linked objects and lists
// ("categories.name"); a condition on a path holds when any value on it matches.
package io.realm

class RealmQuery<E : RealmObject> internal constructor(
        private val store: RealmStore,
        private val clazz: Class<E>
) {

    private val conditions = mutableListOf<(RealmObject) -> Boolean>()

    private fun where(fieldName: String, matches: (Any?) -> Boolean): RealmQuery<E> {
        // An unknown field fails only when a stored object is tested, so an empty store hides it;
        // Realm throws as the condition is added.
        conditions.add { obj -> RealmStore.valuesAt(obj, fieldName).any(matches) }
        return this
    }

    private fun same(value: String, other: String, casing: Case) =
            value.equals(other, ignoreCase = casing == Case.INSENSITIVE)

    fun equalTo(fieldName: String, value: String?, casing: Case = Case.SENSITIVE): RealmQuery<E> =
            where(fieldName) { if (it is String && value != null) same(it, value, casing) else it == value }

    fun equalTo(fieldName: String, value: Boolean?): RealmQuery<E> = where(fieldName) { it == value }

    fun equalTo(fieldName: String, value: Int?): RealmQuery<E> = where(fieldName) { it == value }

    fun equalTo(fieldName: String, value: Long?): RealmQuery<E> = where(fieldName) { it == value }

    fun contains(fieldName: String, value: String?, casing: Case = Case.SENSITIVE): RealmQuery<E> =
            where(fieldName) { it is String && value != null && it.contains(value, ignoreCase = casing == Case.INSENSITIVE) }

    /**
     * Matches a value equal to any of [values]; with no values nothing matches.
     */
    fun `in`(fieldName: String, values: Array<out String?>, casing: Case = Case.SENSITIVE): RealmQuery<E> =
            where(fieldName) { found ->
                values.any { if (found is String && it != null) same(found, it, casing) else found == it }
            }

    // Conditions are only ever joined by AND here (no or()), so a group changes nothing.
    fun beginGroup(): RealmQuery<E> = this

    fun endGroup(): RealmQuery<E> = this

    private fun found(): List<E> = store.all(clazz).filter { obj -> conditions.all { it(obj) } }.map { clazz.cast(it) }

    fun findAll(): RealmResults<E> = RealmResults(store, found())

    fun findFirst(): E? = found().firstOrNull()
}

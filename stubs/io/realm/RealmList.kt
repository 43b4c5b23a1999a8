// Stand-in for io.realm.RealmList from the Realm Java library: a plain list that the models hold
// their linked objects and values in.
package io.realm

class RealmList<E> : ArrayList<E>()

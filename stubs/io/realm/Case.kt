// Stand-in for io.realm.Case from the Realm Java library: string matching with or without case.
package io.realm

enum class Case {
    SENSITIVE,
    INSENSITIVE
}

// Stand-in for Realm's RealmObject: the base of the classes the in-memory Realm store holds.
package io.realm;

public abstract class RealmObject {
    /**
     * Removes this object from the store; only inside a transaction.
     */
    public final void deleteFromRealm() {
        Realm.delete(this);
    }
}

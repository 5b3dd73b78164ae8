// Stand-in for Realm's RealmResults: a live list of the stored objects of one class, in the order
// stored; it shows writes as soon as they are made, as the real one does on its own thread.
package io.realm;

import java.util.AbstractList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> clazz;

    RealmResults(Class<E> clazz) {
        this.clazz = clazz;
    }

    @Override
    public E get(int location) {
        return clazz.cast(Realm.objectsOf(clazz).get(location));
    }

    @Override
    public int size() {
        return Realm.objectsOf(clazz).size();
    }
}

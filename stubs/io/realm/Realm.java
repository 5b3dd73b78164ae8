// Stand-in for Realm's Realm: its native library does not load off Android, so this is an in-memory
// object store, one list per class in the order stored; writes happen inside transactions.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    // The stored objects of each class; shared by the whole process.
    private static final Map<Class<?>, List<RealmObject>> store = new HashMap<>();
    private static Context application;
    // One instance for the process, as the store is one.
    private static final Realm defaultInstance = new Realm();
    private boolean inTransaction;

    private Realm() {
    }

    /**
     * The store belongs to the application it is opened for: a new application starts empty.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != application) {
            application = app;
            store.clear();
            defaultInstance.inTransaction = false;
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (application == null) {
            throw new IllegalStateException("Call Realm.init(Context) before calling this method.");
        }
        return defaultInstance;
    }

    public void beginTransaction() {
        if (inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /**
     * Stores the object after those of its class already stored and returns it, now held by the
     * store.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        objectsOf(object.getClass()).add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    static List<RealmObject> objectsOf(Class<?> clazz) {
        List<RealmObject> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return objects;
    }

    static void delete(RealmObject object) {
        defaultInstance.checkInTransaction();
        List<RealmObject> objects = objectsOf(object.getClass());
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == object) {
                objects.remove(i);
                return;
            }
        }
        throw new IllegalStateException("This object is not stored in the Realm.");
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}

// Stand-in for the LitePal ORM (org.litepal), which no registry serves: base class of stored
// entities, remembering the row id and offering save and delete.
package org.litepal.crud;

/** Entities extend this; each subclass gets its own table named after the class. */
public abstract class LitePalSupport {

    /** Row id of this object, 0 while it has no row. */
    private long baseObjId;

    long getBaseObjId() {
        return baseObjId;
    }

    void setBaseObjId(long id) {
        baseObjId = id;
    }

    /** Inserts the object when it has no row yet, otherwise updates its row. */
    public boolean save() {
        return LitePalEngine.save(this);
    }

    /** Deletes the object's row; returns rows deleted. */
    public int delete() {
        return LitePalEngine.delete(this);
    }
}

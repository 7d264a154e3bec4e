package app.cache.dao;

import app.continuation.Continuation2;

import xa.OneArgFunction;

import locket.live.data.db.cache.entity.CacheEntity;

/**
 * Defers a fresh insert of the entities until it is invoked with a continuation.
 */
public final class CacheInsertAction implements OneArgFunction {
    public final CacheDatabase dao;
    public final CacheEntity[] entities;

    public CacheInsertAction(CacheDatabase dao, CacheEntity[] entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Continuation2; any other type throws ClassCastException here.
        Continuation2 continuation2 = (Continuation2) o;
        return CacheDao.DefaultImpls.freshInsert(dao, entities, continuation2);
    }
}

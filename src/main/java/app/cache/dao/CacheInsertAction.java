/*
 * Wraps an insert of cache entities as a one-argument function: invoke hands the stored database
 * and entity array, plus its Continuation argument, to CacheDao.DefaultImpls.freshInsert and
 * returns that call's result unchanged.
 */
package app.cache.dao;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

import locket.live.data.db.cache.entity.CacheEntity;

public final class CacheInsertAction implements Function1 {
    public final CacheDatabase dao;
    public final CacheEntity[] entities;

    public CacheInsertAction(CacheDatabase dao, CacheEntity[] entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Continuation; any other type throws ClassCastException here.
        Continuation continuation2 = (Continuation) o;
        return CacheDao.DefaultImpls.freshInsert(dao, entities, continuation2);
    }
}

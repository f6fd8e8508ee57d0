/*
 * Background job that walks a list of ads and saves each through AdDao.saveIfAbsent, skipping ids
 * already stored.
 */
package com.norviria.dao;

import com.norviria.model.TAd;

import java.util.List;

class AdSaveTask implements Runnable {
    private final List ads;
    final AdDao dao;

    AdSaveTask(AdDao dao, List ads) {
        this.dao = dao;
        this.ads = ads;
    }

    @Override
    public void run() {
        for (Object ad : ads) {
            dao.saveIfAbsent((TAd) ad);
        }
    }
}

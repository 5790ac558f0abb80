/*
 * Keeps one ModelProvider per process, created when get() first loads Holder. It builds the single
 * DataRepository it hands out lazily, on the first getRepository() call.
 */
package com.cn.caldevio.config;

public class ModelProvider {

    private DataRepository mRepository;

    private ModelProvider() {
    }

    public static ModelProvider get() {
        return Holder.INSTANCE;
    }

    public DataRepository getRepository() {
        if (mRepository == null) {
            mRepository = new DataRepository();
        }
        return mRepository;
    }

    private static class Holder {
        static ModelProvider INSTANCE = new ModelProvider();
    }

}

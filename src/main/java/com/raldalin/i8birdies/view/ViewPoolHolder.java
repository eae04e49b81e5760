package com.raldalin.i8birdies.view;

import android.view.View;

/**
 * The shared pool of prebuilt list rows, over ViewPool. Factories name their view builder
 * createView; a row is taken with obtain, which registers the factory if needed.
 */
public final class ViewPoolHolder {

    public static final Pool pool = new Pool();

    private ViewPoolHolder() {
    }

    /** A ViewPool factory whose views are built by createView. */
    public interface ViewFactory extends ViewPool.ViewFactory {
        View createView();

        @Override
        default View create() {
            return createView();
        }
    }

    public static final class Pool {

        private Pool() {
        }

        /** Registers the factory, so its rows start to be built ahead of use. */
        public void register(ViewFactory factory) {
            ViewPool.INSTANCE.register(factory);
        }

        /** A row of the factory: from the pool, or built now when the pool is empty. */
        public View obtain(ViewFactory factory) {
            return ViewPool.INSTANCE.acquire(factory);
        }
    }
}

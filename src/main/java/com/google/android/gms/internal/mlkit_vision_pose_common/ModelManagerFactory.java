/*
 * Extends l6.e_2 to build a ModelManager from ModelOptions. It makes a ModelSource from those
 * options and reads the model name, then passes both, with two values obtained from l6.i_2.c(), to
 * the ModelManager constructor.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

final class ModelManagerFactory extends l6.e_2 {
    ModelManagerFactory(ComponentRegistrar2 componentRegistrar2) {
    }

    @Override
    protected final Object a(Object obj) {
        ModelOptions modelOptions2 = (ModelOptions) obj;
        ModelManager modelManager;
        l6.i_2 instance = l6.i_2.c();
        ModelSource modelSource = new ModelSource(l6.i_2.c().b(), modelOptions2);
        String modelName = modelOptions2.getModelName();
        modelManager = new ModelManager(instance.b(), instance.a(l6.l_2.class), modelSource, modelName);
        return modelManager;
    }
}

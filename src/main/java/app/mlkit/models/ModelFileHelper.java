/*
 * Holds the storage directory names for translate, custom and base models, together with the file
 * manager passed in at construction.
 */
package app.mlkit.models;

import H3.e_2;

import androidx.annotation.NonNull;

import l6.i_2;

/**
 * Model file helper.
 */
public class ModelFileHelper {
    private static final e_2 LOGGER = new e_2("ModelFileHelper", "");

    /**
     * Fills the shared pattern with a kind name, giving "com.google.mlkit.translate.models"; the
     * other two names follow the same pattern.
     */
    @NonNull
    public static final String TRANSLATE_MODELS_DIR =
            String.format("com.google.mlkit.%s.models", "translate");

    @NonNull
    public static final String CUSTOM_MODELS_DIR =
            String.format("com.google.mlkit.%s.models", "custom");

    static final String BASE_MODELS_DIR =
            String.format("com.google.mlkit.%s.models", "base");

    private final i_2 fileManager;


    public ModelFileHelper(@NonNull i_2 fileManager) {
        this.fileManager = fileManager;
    }
}

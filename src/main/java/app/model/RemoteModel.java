/*
 * Holds a model's name, base model and model type, and defines equality, hashing and a readable
 * form over exactly those three fields. Equality passes each pair of fields to i_2.b and needs all
 * three to match, hashCode feeds the same three fields to i_2.c, and toString labels each value
 * with its field name.
 */
package app.model;

import H3.i_2;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.mlkit_common.t_2;
import com.google.android.gms.internal.mlkit_common.u_2;
import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

import java.util.EnumMap;
import java.util.Map;

public abstract class RemoteModel {

    /**
     * Both static maps are keyed by BaseModel constants and are shared by every instance.
     */
    private static final Map baseModelCache = new EnumMap(BaseModel.class);

    @NonNull
    public static final Map modelTypeMap = new EnumMap(BaseModel.class);

    private BaseModel baseModel;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RemoteModel)) {
            return false;
        }
        RemoteModel remoteModel = (RemoteModel) obj;
        return i_2.b(this.modelName, remoteModel.modelName) && i_2.b(this.baseModel, remoteModel.baseModel) && i_2.b(this.modelType, remoteModel.modelType);
    }

    @Override
    public int hashCode() {
        return i_2.c(this.modelName, this.baseModel, this.modelType);
    }

    @Override
    @NonNull
    public String toString() {
        t_2 toStringHelper = u_2.a("RemoteModel");
        toStringHelper.a("modelName", this.modelName);
        toStringHelper.a("baseModel", this.baseModel);
        toStringHelper.a("modelType", this.modelType);
        return toStringHelper.toString();
    }

    private String modelName;

    private ModelType modelType;
}

// A replacement for data binding's mapper base (androidx.databinding:databinding-runtime is not
// served): a mapper names the mappers it depends on; none resolves any layout in this build.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

// A replacement for data binding's base adapters mapper (see androidx.databinding.DataBinderMapper).
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}

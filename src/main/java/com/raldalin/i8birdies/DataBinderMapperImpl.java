/*
 * Data binding mapper with an empty layout table whose only work here is to add the library's
 * base-adapters mapper as its single dependency.
 */
package com.raldalin.i8birdies;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}

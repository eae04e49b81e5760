/*
 * Abstract base that always passes Wearable.API to its superclass and forwards each result from
 * a(Object), cast to k_2, to the superclass.
 */
package app.wearable;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.api.k_2;

import wearableapi.Wearable;

abstract class ApiCallAdapter extends com.google.android.gms.common.api.internal.a_2 {

    public ApiCallAdapter(e_2 managerG) {
        super(Wearable.API, managerG);
    }

    @Override
    public final void a(Object result) {
        super.a((k_2) result);
    }
}

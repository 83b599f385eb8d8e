// Stand-in for DBFlow 4's com.raizlabs.android.dbflow.structure.BaseModel (obfuscated as g.b_2): the
// superclass of the app's table models.
package com.raizlabs.android.dbflow.g;

import com.raizlabs.android.dbflow.config.FlowManager;

public class b_2 {
    @SuppressWarnings("unchecked")
    public boolean save() {
        return FlowManager.getModelAdapter((Class<b_2>) getClass()).save(this);
    }
}

/*
 * Concrete RecordFloatView adding nothing, so the abstract view can be instantiated.
 */
package com.valtaza.screenshot;

import androidx.annotation.NonNull;

public class DefaultRecordFloatView extends RecordFloatView {
    public DefaultRecordFloatView(@NonNull BaseRecordService2 service) {
        super(service);
    }
}

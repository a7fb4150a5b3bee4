/*
 * Base for this package's layout bindings. The constructor registers no observable fields, and
 * each binding hook either does nothing or returns false.
 */
package com.zalnevia.gormod.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** The no-op bindings shared by the generated-style classes of layouts without variables. */
abstract class BaseBinding extends ViewDataBinding {

    BaseBinding(Object bindingComponent, View root) {
        // The trailing 0 is the count of observable fields, so there is nothing for onFieldChange
        // to track.
        super(bindingComponent, root, 0);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false reports every variable id as unknown, since these layouts declare none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

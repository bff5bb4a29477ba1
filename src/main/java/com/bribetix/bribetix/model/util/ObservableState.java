/*
 * Batches change keys: markChanged collects them, and notifyListener delivers them in one call.
 */
package com.bribetix.bribetix.model.util;

import java.util.HashSet;
import java.util.Set;

public abstract class ObservableState {

    private Set<String> changedKeys = new HashSet<String>();
    private ChangeListener listener;

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void markChanged(String key) {
        changedKeys.add(key);
    }

    public void notifyListener() {
        if (listener != null) {
            listener.onChanged(changedKeys);
        }
        // This runs even without a listener, which drops the changes. onChanged gets the live set,
        // and it is emptied once onChanged returns, so a listener must copy it to keep it.
        changedKeys.clear();
    }

    public interface ChangeListener {
        void onChanged(Set<String> keys);
    }
}

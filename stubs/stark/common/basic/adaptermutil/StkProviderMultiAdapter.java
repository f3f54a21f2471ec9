/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.adaptermutil;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

import java.util.List;

/**
 * A list whose items are bound by the provider of item view type 1; a null item is shown by the
 * StkEmptyProvider as blank space.
 */
public class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {

    /**
     * spanCount: the items per row of the list this adapter is shown in.
     */
    public StkProviderMultiAdapter(int spanCount) {
        super();
    }

    @Override
    protected int getItemType(@NonNull List<? extends T> data, int position) {
        return data.get(position) == null ? StkEmptyProvider.TYPE : 1;
    }
}

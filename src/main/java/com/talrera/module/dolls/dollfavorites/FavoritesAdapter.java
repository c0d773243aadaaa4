/*
 * Adapts a list of DollsCollectionEntity items for a RecyclerView through BaseQuickAdapter,
 * inflating each row from the given layout resource and handing the list straight to the base
 * class.
 */
package com.talrera.module.dolls.dollfavorites;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FavoritesAdapter extends BaseQuickAdapter<DollsCollectionEntity, BaseViewHolder> {

    public FavoritesAdapter(int layoutResId, @Nullable List<DollsCollectionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DollsCollectionEntity item) {

    }
}

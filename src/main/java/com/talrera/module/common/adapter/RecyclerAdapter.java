/*
 * Backs a RecyclerView list of T rows with an optional top view at adapter position 0, one empty
 * or error row, and a load-more footer after the data while hasMore is set. mState picks which
 * rows apply. It is recomputed from mData only when notifyDataSetChanged fires the registered
 * observer, so range notifications keep the current state. Callers mark refreshes with setRefresh
 * and report pages through onLoadSuccess or onLoadError, which update mData, hasMore, page and the
 * shared LoadingView footer. Selection calls a public setSelected(boolean) on T, found by
 * reflection in the constructor.
 */
package com.talrera.module.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ecigarette.lentil.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * EMPTY, ERROR, LoadingMore and TopViewType are also returned as view types, so a type from
     * getDefItemViewType equal to one of 1001 to 1004 would be bound as that special row.
     */
    public static final int NORMAL  = 999;
    private final       int EMPTY   = 1001;
    private final       int ERROR   = 1002;
    private final       int LoadingMore = 1003;
    private final       int TopViewType = 1004;
    /**
     * NORMAL, EMPTY or ERROR; written by the data observer and by onLoadError.
     */
    private int      mState   = NORMAL;
    protected LayoutInflater mLayoutInflater;
    protected List<T>        mData;
    protected int            mLayoutResId;
    protected int            mEmptyRes;
    protected int            mErrorRes;
    protected  Context             mContext;
    private    boolean             mRefreshing;
    /**
     * Last loaded page number; starts at 1 and is set by onLoadSuccess.
     */
    private    int                 page              = 1;
    private    int                 mPageSize         = 10;
    private    OnLoadMoreListener  mRequestLoadMoreListener;
    private    View                mEmptyView;
    private    boolean             HORIZONTAL;
    private    boolean             singleMode        = true;
    protected  Set<Integer>        mChecked;
    private    boolean             hasMore           = false;
    private    CharSequence        emptyText         = null;
    private    int                 emptyDrawable;
    private    LoadingView         mLoadingView;
    private    View                mTopView;
    private    Method              mSelectMethod;
    private    int                 mMaxSelectCount   = Integer.MAX_VALUE;
    private    List<T>             mSelectItem       = new ArrayList<>();
    protected  boolean             isMultiChoiceMode;//不影响其他使用，通过重写setSelected方法来解决。
    private    Handler mHandler = new Handler();
    /**
     * When run, rebinds the last adapter position, which is the footer while hasMore is set.
     */
    private    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            notifyItemChanged(getItemCount() - 1);
        }
    };
    
    
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
    }
    
    public RecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, (List) null);
    }
    
    public RecyclerAdapter(Context mContext, int layoutResId, List<T> data) {
        //noinspection unchecked
        mData = data == null ? new ArrayList<T>() : new ArrayList(data);
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The constructors without a layout pass 0, which leaves mLayoutResId at 0 for
        // onCreateItemViewHolder.
        if(layoutResId != 0){
            this.mLayoutResId = layoutResId;
        }
        this.mEmptyRes = R.layout.empty_default;
        this.mErrorRes = R.layout.empty_default;
        mLoadingView = new LoadingView();
        //注册observer,监听数据的变化
        this.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Only onChanged is handled, so only notifyDataSetChanged updates mState; an ERROR
                // state survives a refresh while the data stays empty.
                if (mData.isEmpty()) {
                    mState = mState == ERROR ? ERROR : EMPTY;
                } else {
                    mState = NORMAL;
                }
            }
        });
        mChecked = new HashSet<>();
        // look up setSelected(boolean) on the item type given by the subclass
        try {
            // Works when the runtime class directly extends RecyclerAdapter with a plain class
            // argument, e.g. class A extends RecyclerAdapter<Item>. Any other shape, or no public
            // setSelected(boolean), throws here and is swallowed, leaving mSelectMethod null so
            // selection skips the callback.
            Class<?> itemClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            mSelectMethod = itemClass.getMethod("setSelected", boolean.class);
        } catch (Exception e) {
        }
    }
    
    public RecyclerAdapter(Context context) {
        this(context, (List) null);
    }
    
    public RecyclerAdapter(Context mContext, List<T> data) {
        this(mContext, 0, data);
    }
    
    /**
     * you can also use {@link #setEmptyView(View)}
     *
     * @param layoutResId layoutID
     */
    public void setEmptyResource(int layoutResId) {
        this.mEmptyRes = layoutResId;
    }
    
    /**
     * custom view shown when there is no data,
     * see also {@link #setEmptyResource(int)}
     * or {@link #setEmptyInfo(CharSequence, int)}
     *
     * @param emptyView emptyView
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }
    
    protected abstract void convert(BaseViewHolder holder, T data);
    
    /**
     * only for empty view
     */
    protected void convertEmpty(BaseViewHolder holder) {
    }
    
    /**
     * position is an adapter position, shifted by the top view before indexing mData. Emptying the
     * list forces a full refresh so the observer switches to the EMPTY row.
     */
    public void remove(int position) {
        int index = position - getTopCount();
        if (index < 0) return;
        mData.remove(index);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }
    
    /**
     * position is an index into mData; only the notified position adds the top view, e.g. with a
     * top view add(1, x) notifies insertion at 2. The first item needs a full refresh so the
     * observer leaves EMPTY or ERROR.
     */
    public void add(int position, T bean) {
        mData.add(position, bean);
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getTopCount() + position);
        }
    }
    
    
    public void add(T bean) {
        mData.add(bean);
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getTopCount() + mData.size() - 1);
        }
    }
    
    /**
     * The passed list becomes the backing list itself, not a copy. hasMore is turned on whenever a
     * load-more listener is set, so a footer follows the rows.
     */
    public void setNewData(List<T> datas) {
        this.mData = datas;
        if (mRequestLoadMoreListener != null)
            hasMore = true;
        notifyDataSetChanged();
    }
    
    /**
     * Neither addData nor clear notifies; the caller must notify, and only notifyDataSetChanged
     * updates the state.
     */
    public void addData(List<T> list) {
        mData.addAll(list);
    }
    
    public void clear() {
        mData.clear();
    }
    
    public List<T> getData() {
        return mData;
    }
    
    /**
     * Takes an adapter position: with a top view, position 1 is mData index 0. Positions outside
     * the data, including the footer, give null.
     */
    public T getItem(int position) {
        if(mTopView != null){
            --position;
        }
        if (position < 0) return null;
        if (position >= mData.size()) return null;
        return mData.get(position);
    }
    
    public void setTopView(View v){
        mTopView = v;
    }
    
    @Override
    public int getItemCount() {
        // Empty and error show one row after the top view, e.g. 2 with a top view; otherwise rows,
        // plus one footer while hasMore, plus the top view.
        if (mState == EMPTY || mState == ERROR) { // empty view or error view
            return getTopCount() + 1;
        } else { // recycler view or load more view
            return mData.size()  + (hasMore ? 1 : 0) + getTopCount();
        }
    }
    
    public int getTopCount(){
        return mTopView == null ? 0 : 1;
    }
    
    public int getDataSize() {
        return mData.size();
    }
    
    @Override
    public int getItemViewType(int position) {
        if(mTopView != null){
            if(position == 0){
                return TopViewType;
            }else{
                --position;
            }
        }
        
        // In EMPTY or ERROR every non-top position takes the state value as its type.
        if (mState != NORMAL) {
            return mState;
        }
        // After the top offset is removed, the footer is the index just past the data: 10 rows put
        // it at 10, or at adapter position 11 with a top view.
        if (hasMore && position == mData.size()) {
            return LoadingMore;
        } else {
            return getDefItemViewType(position);
        }
    }
    
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The single top view instance is reused, and marking the holder not recyclable keeps it
        // out of the recycled pool.
        if (viewType == TopViewType){
            BaseViewHolder viewHolder = new BaseViewHolder(mContext, mTopView);
            viewHolder.setIsRecyclable(false);
            return viewHolder;
        }
        
        BaseViewHolder mBaseViewHolder = null;
        if (mState == NORMAL) { // item view or load more view
            if (viewType == LoadingMore){
                mBaseViewHolder = getLoadingView(parent);
            }else{
                mBaseViewHolder = onCreateItemViewHolder(parent, viewType);
            }
        } else if (mState == EMPTY) { // empty view
            if (mEmptyView != null) {
                mBaseViewHolder = new BaseViewHolder(mContext, mEmptyView);
            } else {
                mBaseViewHolder = new BaseViewHolder(mContext, mLayoutInflater.inflate(mEmptyRes, parent, false));
            }
            mBaseViewHolder.setIsRecyclable(false);
        } else if (mState == ERROR) { // error view
            // The error row inflates mEmptyRes, the same layout as the empty row.
            mBaseViewHolder = new BaseViewHolder(mContext, mLayoutInflater.inflate(mEmptyRes, parent, false));
            mBaseViewHolder.setIsRecyclable(false);
        }
        return mBaseViewHolder;
    }
    
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mContext, mLayoutInflater.inflate(mLayoutResId, parent, false));
    }
    
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch(holder.getItemViewType()){
            case ERROR:
            case TopViewType:
                // ERROR view no need to do anything
                return;
            case EMPTY:
                // convertEmpty runs when mEmptyRes is positive, as the constructor's layout is;
                // text and drawable from setEmptyInfo apply only when mEmptyRes is 0 or less.
                if (mEmptyRes > 0) {
                    convertEmpty(holder);
                } else {
                    if (emptyText != null) {
                        holder.setText(R.id.empty_text, emptyText);
                    }
                    if (emptyDrawable > 0) {
                        holder.setImageResource(R.id.empty_photo, emptyDrawable);
                    }
                }
                return;
    
            case LoadingMore:
                // Each footer bind asks the LoadingView to show progress and request the next
                // page; its own guard stops a second request before onLoadFinish.
                onLoadMore(holder);
                return;
            default:
                // getLayoutPosition is an adapter position, so getItem removes the top view
                // offset.
                convert(holder, getItem(holder.getLayoutPosition()));
        }
    }
    
    /**
     * The footer view is inflated once and kept in mLoadingView with the listener present at that
     * moment; every later footer holder wraps that same View until recycle() replaces the
     * LoadingView.
     */
    private BaseViewHolder getLoadingView(ViewGroup parent) {
        if (mLoadingView.getView() == null) {
            View view = mLayoutInflater.inflate(R.layout.load_more, parent, false);
            mLoadingView.setContent(((ViewGroup) view), mRequestLoadMoreListener);
        }
        return new BaseViewHolder(mContext, mLoadingView.getView());
    }
    
    private void onLoadMore(RecyclerView.ViewHolder holder) {
            mLoadingView.onLoadMore();
    }
    
    public boolean hasMore() {
        return hasMore;
    }
    
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
    
    public void setOrientation(boolean horizontal) {
        this.HORIZONTAL = horizontal;
    }
    
    public void onLoadSuccess(List<T> data) {
        // A full page implies more may follow: with mPageSize 10, 10 rows set hasMore and 7 rows
        // clear it; null gives false.
        onLoadSuccess(data, data != null && data.size() >= mPageSize);
    }
    
    public void onLoadSuccess(List<T> data, boolean hasMore) {
        if (data == null) {
            data = new ArrayList<>();
        }
        
        // A refresh empties mData first, so isEmpty below is true and the whole list is redrawn.
        if (isRefreshing()) mData.clear();
        
        boolean isEmpty = mData.isEmpty();
        boolean hadMore = this.hasMore;
        // Count before the add, including the top view and any old footer, so the ranges below
        // start where the new rows go.
        int count = getItemCount();
        
        mData.addAll(data);
        this.hasMore = hasMore;
        // Going from no rows to some needs the full refresh so the observer moves mState to
        // NORMAL.
        if (isEmpty) {
            notifyDataSetChanged();
        } else {
            if (data.isEmpty() && hadMore) {
                // With hasMore now false, getItemCount() equals the old footer's position, e.g. 10
                // rows with the footer at 10 remove position 10.
                notifyItemRemoved(getItemCount()); // recovery have more status
            } else {
                if(!data.isEmpty()){
                    if (hasMore) {
                        if (hadMore) {
                            // The footer stays last: 10 rows, footer at 10, count 11; 5 new rows
                            // are inserted at 10 to 14 and the footer moves to 15.
                            notifyItemRangeInserted(count - 1, data.size());
                        } else {
                            // The new rows and the footer that now follows them.
                            notifyItemRangeInserted(count, data.size() + 1);
                        }
                    } else {
                        // An old footer's slot turns into the last new row (changed below).
                        notifyItemRangeInserted(count - (hadMore ? 1 : 0), data.size() - (hadMore ? 1 : 0));
                        // e.g. 10 rows plus footer, count 11, 5 new rows: 4 are inserted at 10 to
                        // 13, pushing the old footer slot to 14, which is rebound as the last row.
                        notifyItemChanged(getItemCount() - 1); //将位置放到最后面
                    }
                }
            }
        }
        
        // Clears the footer's request guard so the next bind can ask again; skipped during a
        // refresh or before any footer exists.
        if(!isRefreshing() && mLoadingView.getView() != null) {
            mLoadingView.onLoadFinish(true);
        }
        
        // Refresh loads reset page to 1 and other loads add one, matching what getNextPage gave
        // before the request. The refresh flag is left for the caller to clear.
        setPage(isRefreshing() ? 1 : getPage() + 1);
        
    }
  
    /**
     * With no rows the adapter switches to the single error row; with rows it keeps them and lets
     * the footer show its retry view.
     */
    public void onLoadError() {
        if (mData.isEmpty()) {
            this.mState = ERROR;
            notifyDataSetChanged();
        } else {
            if (mLoadingView.getView() != null) {
                mLoadingView.onLoadFinish(false);
            }
        }
    }
    
    public LoadingView getLoadingView() {
        return mLoadingView;
    }
    
    public int getPage() {
        return page;
    }
    
    /**
     * Starting from page 1, a non-refresh load asks for 2, which onLoadSuccess then stores.
     */
    public int getNextPage() {
        return isRefreshing() ? 1 : getPage() + 1;
    }
    
    public void setPage(int page) {
        this.page = page;
    }
    
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }
    
    public int getPageSize() {
        return mPageSize;
    }
    
    public String getItemOwnId(int position) {
        return "" + position;
    }
    
    /**
     * indexOf gives -1 for a missing bean, so the result is getTopCount() - 1, which removeItem
     * rejects.
     */
    public int getItemIndex(T bean) {
        return getData().indexOf(bean) + getTopCount();
    }
    
    public void removeItem(T t) {
        int position = getItemIndex(t);
        if (position > getTopCount() - 1) {
            remove(position);
        }
    }
    
    /**
     * NOT SUGGEST USE
     *
     * @param text empty text
     * @param res  empty view res
     */
    public void setEmptyInfo(CharSequence text, int res) {
        emptyDrawable = res;
        emptyText = text;
    }
    
    /**
     * False before the first load result and in the ERROR state.
     */
    public boolean hasRequestData() {
        return mState == EMPTY || !mData.isEmpty();
    }
    
    /**
     * Drops the shared footer so the next footer holder inflates and binds a new view.
     */
    public void recycle() {
        this.mLoadingView = null;
        mLoadingView = new LoadingView();
    }
    
    public void setCheckMode(boolean singleMode) {
        this.singleMode = singleMode;
    }
    
    /**
     * Positions are stored as given; nothing here shifts them when rows are added or removed.
     */
    public void setChecked(int position, boolean checked) {
        if (checked) {
            mChecked.add(position);
        } else {
            mChecked.remove(position);
        }
    }
    
    public Set<Integer> getChecked() {
        return mChecked;
    }
    
    public boolean isRefreshing() {
        return mRefreshing;
    }
    
    public void setRefresh(boolean refresh) {
        mRefreshing = refresh;
    }
    
    public RecyclerAdapter<T> setMultiChoiceMode(boolean multiChoiceMode) {
        isMultiChoiceMode = multiChoiceMode;
        return this;
    }
    
    public boolean isNormalState(){
        return mState == NORMAL;
    }
    
    /**
     * In multi-choice mode beans are appended until mMaxSelectCount, with no duplicate check.
     * Otherwise the current selection gets setSelected(false) and is replaced. The new bean then
     * gets setSelected(true) through reflection.
     */
    public void setSelectItem(T bean) {
        if (bean == null) {
            return;
        }
        if (isMultiChoiceMode) {
            if (mSelectItem.size() >= mMaxSelectCount) return;
        } else {
            invokeSelectItem(false);
            mSelectItem.clear();
        }
        
        mSelectItem.add(bean);
        invokeItem(bean, true);
    }
    
    /**
     * pos is an adapter position; the top view, the footer or an out-of-range pos gives null and
     * selects nothing.
     */
    public void setSelectItem(int pos) {
        setSelectItem(getItem(pos));
    }
    
    private void invokeSelectItem(boolean isSelect) {
        invokeItem(getSelectItem(), isSelect);
    }
    
    private void invokeItem(T bean, boolean isSelect) {
        if (bean == null) return;
        if (mSelectMethod == null) return;
        try {
            mSelectMethod.invoke(bean, isSelect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The first selected bean, which in single mode is the only one.
     */
    public T getSelectItem() {
        if (mSelectItem.isEmpty()) return null;
        return mSelectItem.get(0);
    }
}

package com.talrera.WheelView.adapter;

import java.util.List;

/**
 * Items of a WheelView, taken from a list; each item is shown with toString().
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int index) {
        if (index >= 0 && index < getItemsCount()) return items.get(index);
        return null;
    }

    public int indexOf(T o) {
        return items == null ? -1 : items.indexOf(o);
    }
}

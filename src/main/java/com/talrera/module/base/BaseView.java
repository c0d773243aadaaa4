package com.talrera.module.base;

/**
 * Marker for MVP views. BaseActivity, BaseFragment and WawaRoomBaseFragment build a model and a
 * presenter only for subclasses that implement it.
 */
public interface BaseView {
}

/*
 * Empty subclass of BaseFragment that adds no behavior or state.
 */
package com.zalralio.mall.ui.base;

public class BaseBackFragment extends BaseFragment {
}

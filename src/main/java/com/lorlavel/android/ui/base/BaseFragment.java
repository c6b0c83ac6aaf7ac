package com.lorlavel.android.ui.base;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Lets any fragments we wish to use RxLifecycle
 */
public abstract class BaseFragment extends RxFragment {

}

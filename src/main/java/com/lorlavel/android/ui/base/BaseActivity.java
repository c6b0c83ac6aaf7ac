package com.lorlavel.android.ui.base;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Lets any activities we wish to use RxLifecycle
 */
public abstract class BaseActivity extends RxAppCompatActivity {

}

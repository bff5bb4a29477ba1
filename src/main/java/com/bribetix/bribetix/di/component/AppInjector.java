/*
 * Declares the two injection targets the app component fills: the main service and the main
 * activity.
 */
package com.bribetix.bribetix.di.component;

import com.bribetix.bribetix.service.MainService;
import com.bribetix.bribetix.ui.main.MainActivity;

public interface AppInjector {
    void inject(MainService service);
    void inject(MainActivity activity);
}

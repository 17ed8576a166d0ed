package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's native view binder, which the app implements: a(context, position)
 * supplies the ad's view, a(view, ad) fills it with the ad's data.
 */
public interface e_2<T> {
    View a(Context context, int position);

    void a(View view, T ad);
}

package com.renravo.di;

import javax.inject.Qualifier;

@Qualifier
public @interface UiThread {
    /* Qualifies a type that operates on the UI thread. */
}

package com.renravo.di;

import javax.inject.Qualifier;

@Qualifier
public @interface IoThread {
    /* Qualifies a type that operates on an io thread. */
}

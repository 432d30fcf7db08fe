/*
 * Runtime-retained JSR-330 qualifier that tells one binding apart from others of the same type.
 */
package com.evtania.transitnow.dagger.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ForPullNextbusParser {
}

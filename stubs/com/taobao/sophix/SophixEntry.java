// Stand-in for the Sophix hot-fix SDK's SophixEntry annotation (not on Maven Central): names the real
// Application class behind a Sophix stub application. Nothing in the stand-in reads it.
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<?> value();
}

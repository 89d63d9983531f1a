/*
 * Stand-in for the event-bus library's @Subscriber annotation (org.simple:androideventbus is not
 * served): marks a method that receives events posted with the same tag. The dispatch itself is
 * done by com.landavo.common.SdkEnv.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default "";
}

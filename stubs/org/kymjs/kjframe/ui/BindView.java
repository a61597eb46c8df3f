/*
 * Stand-in for the KJFrame library's view-binding annotation (no registry serves that library):
 * a small working replacement, written from this app's callers. KJActivity reads it.
 */
package org.kymjs.kjframe.ui;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that KJActivity fills with the view of this id; click = true makes the activity its
 * click listener.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindView {
	int id();

	boolean click() default false;
}

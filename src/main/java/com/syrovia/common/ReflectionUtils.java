/*
 * Looks members up by name, starting at a class and moving up through its superclasses, makes them
 * accessible, and turns failures into null or false. The nearest declaration wins, so a subclass
 * member hides a same-named one further up.
 */
package com.syrovia.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches declared, also private, members of a class or its superclasses; null or false on failure.
 */
public abstract class ReflectionUtils {
	/**
	 * A null parameterTypes means no parameters.
	 */
	public static Method getMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, parameterTypes);
				method.setAccessible(true);
				return method;
			} catch (Throwable e) {
				// not declared here (or not reachable): try the superclass
			}
		}
		return null;
	}

	public static Object getFieldValue(Object object, String name) {
		if (object == null) {
			return null;
		}
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// try the superclass
			} catch (Throwable e) {
				// Unlike getMethod, an access failure ends the search with null instead of trying
				// the superclasses.
				return null;
			}
		}
		return null;
	}

	public static boolean getBooleanField(Object object, String name) {
		Object value = getFieldValue(object, name);
		// A missing field, a null value and a non-Boolean value all read as false.
		return (value instanceof Boolean) && (Boolean) value;
	}
}

/*
 * Reaches library members that the merged code used directly but that Java source cannot name:
 * fields and methods private to the library, and Kotlin methods whose value-class parameters give
 * them mangled names (camera-pipe's Request.Listener).
 */
package androidx.camera.camera2.impl;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class LibraryMembers {
    private LibraryMembers() {
    }

    static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(target.getClass() + " has no field " + name);
    }

    /** Calls the method of that name and argument count, public (also an interface default) or private. */
    static Object call(Object target, String name, Object... args) {
        Method found = null;
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) found = m;
        }
        for (Class<?> c = target.getClass(); found == null && c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) found = m;
            }
        }
        if (found == null) throw new IllegalArgumentException(target.getClass() + " has no method " + name);
        try {
            found.setAccessible(true);
            return found.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

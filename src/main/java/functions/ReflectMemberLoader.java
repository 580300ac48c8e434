/*
 * Computes one reflective result for a stored type on each call, with the integer kind choosing
 * what is computed, so a Func0 caller can defer the lookup. Kinds 0 to 4 treat the type as a Class
 * and return public methods gathered into a map, the declared constructors, the fields or methods
 * across the class chain, or a hutool BeanDesc. Any other kind walks parameterized types and
 * records type-variable bindings.
 */
package functions;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.lang.func.Func0;
import cn.hutool.core.util.ArrayUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class ReflectMemberLoader implements Func0, Serializable
{
    /**
     * For kinds 0 to 4 the type must be a Class, or the cast in call throws ClassCastException.
     */
    public final int kind;
    public final java.lang.reflect.Type type;
    public ReflectMemberLoader(java.lang.reflect.Type type, int kind)
    {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object call()
    {
        switch (kind)
        {
            case 0:
                // Keeps methods that pass the ModifierUtil STATIC test, return exactly this class,
                // take one parameter and are not named valueOf; FirstMethodPicker keeps the first
                // method when two share a key, where toMap would otherwise throw
                // IllegalStateException.
                return Arrays.stream(((Class<?>) type).getMethods()).filter(new ItemFilter(0)).
                        filter(new PairFilter(0, type)).filter(new ItemFilter(1)).filter(new ItemFilter(2)).collect(Collectors.toMap(new androidx.media3.exoplayer.audio.MethodMapper(1), new androidx.media3.exoplayer.audio.MethodMapper(2), new FirstMethodPicker()));
            case 1:
                return ((Class<?>) type).getDeclaredConstructors();
            case 2:
            {
                // Declared fields of the class followed by those of its superclasses
                Object[] fields = null;
                Class<?> clazz = (Class<?>) type;
                Assert.notNull(clazz);
                // Walks from the class upward and ends when getSuperclass returns null.
                for (; clazz != null; clazz = clazz.getSuperclass())
                {
                    Object[] declaredFields = clazz.getDeclaredFields();
                    if (fields != null && !ArrayUtil.isEmpty(fields))
                    {
                        declaredFields = ArrayUtil.append(fields, declaredFields);
                    }
                    fields = declaredFields;
                }
                return fields;
            }
            case 3:
            {
                // Declared methods of the class followed by those of its superclasses
                Object[] methods = null;
                Class<?> clazz = (Class<?>) type;
                Assert.notNull(clazz);
                for (; clazz != null; clazz = clazz.getSuperclass())
                {
                    Object[] declaredMethods = clazz.getDeclaredMethods();
                    if (methods != null && !ArrayUtil.isEmpty(methods))
                    {
                        declaredMethods = ArrayUtil.append(methods, declaredMethods);
                    }
                    methods = declaredMethods;
                }
                return methods;
            }
            case 4:
                return new cn.hutool.core.bean.BeanDesc((Class) type);
            default:
                java.util.Map<java.lang.reflect.TypeVariable<?>, java.lang.reflect.Type> map = new java.util.HashMap();
                java.lang.reflect.Type currentType = type;
                while (currentType != null)
                {
                    java.lang.reflect.ParameterizedType parameterizedType = cn.hutool.core.util.TypeUtil.toParameterizedType(currentType);
                    if (parameterizedType == null)
                    {
                        break;
                    }
                    java.lang.reflect.Type[] typeArguments = parameterizedType.getActualTypeArguments();
                    Class rawType = (Class<?>) parameterizedType.getRawType();
                    java.lang.reflect.TypeVariable[] typeVariables = rawType.getTypeParameters();
                    // Pairs each type parameter with the argument at the same index; for
                    // Map<String, T>, K is bound to String and V is left out because T is itself a
                    // type variable.
                    for (int i = 0; i < typeVariables.length; i++)
                    {
                        java.lang.reflect.Type value = typeArguments[i];
                        if (!(value instanceof java.lang.reflect.TypeVariable))
                        {
                            map.put(typeVariables[i], value);
                        }
                    }
                    // Continues from the raw class and stops once no parameterized type is
                    // obtained for it.
                    currentType = rawType;
                }
                return map;
        }
    }
}

/*
 * Precomputes type facts about one Java class so serialization code can branch on boolean flags
 * instead of repeating reflection. Each primitive and its wrapper share a flag, so int and Integer
 * both set intType. valueOfMethod comes from PersistentObject.valueOfMethods and decides whether
 * array elements of the type can be parsed back from text.
 */
package tiny.lib.sorm;

import java.lang.reflect.Method;

public final class ClassInfo {

    public final boolean primitive;
    public final boolean wrapper;
    public final boolean byteType;
    public final boolean shortType;
    public final boolean intType;
    public final boolean longType;
    public final boolean floatType;
    public final boolean doubleType;
    public final boolean booleanType;
    public final boolean enumType;
    public final Object[] enumConstants;

    public final boolean arrayType;
    public final boolean stringType;
    public final boolean persistentObjectType;

    public final Method valueOfMethod;

    public ClassInfo(Class type) {
        primitive = type.isPrimitive();
        wrapper = (type == Byte.class) || (type == Short.class) || (type == Integer.class) || (type == Long.class)
                || (type == Float.class) || (type == Double.class) || (type == Boolean.class) || (type == Character.class);
        byteType = (type == byte.class) || (type == Byte.class);
        shortType = (type == short.class) || (type == Short.class);
        intType = (type == int.class) || (type == Integer.class);
        longType = (type == long.class) || (type == Long.class);
        floatType = (type == float.class) || (type == Float.class);
        doubleType = (type == double.class) || (type == Double.class);
        booleanType = (type == boolean.class) || (type == Boolean.class);
        enumType = type.isEnum();
        // getEnumConstants returns null for a class that is not an enum, so enumConstants is null
        // unless enumType is set.
        enumConstants = type.getEnumConstants();

        arrayType = type.isArray();
        stringType = (type == String.class);

        // isAssignableFrom makes this true for PersistentObject itself and for every subclass of
        // it.
        persistentObjectType = (PersistentObject.class.isAssignableFrom(type));

        valueOfMethod = (Method) PersistentObject.valueOfMethods.get(type);
    }

    /**
     * Array elements of this type can be read back, since it has a valueOf(String).
     */
    public final boolean isSupported() {
        return valueOfMethod != null;
    }

    /**
     * Enums count as integral here, so TableHelper gives enum fields an INTEGER column; floating
     * types and boolean do not count.
     */
    public final boolean isIntegral() {
        return (intType || longType || byteType || shortType || enumType);
    }
}

/*
 * Base class for persistent objects, giving each one a deep copy, Parcel serialisation and a
 * readable description, all driven by the ItemMetadata that metadataOf caches per class. copy,
 * writeToParcel, readFromParcel and describe walk the four field buckets in the same order (plain,
 * array, reference, reference-array) and recurse into referenced objects. The Parcel layout is the
 * class name, then plain and array values through writeValue, then a 0/1 presence int per
 * reference followed by the nested object, then for each reference array a count (-1 for null) and
 * a presence int per element. readFromParcel must read in exactly that order, and onBeforeWrite
 * and onAfterLoad bracket writing and loading.
 */
package tiny.lib.sorm;

import android.os.Parcel;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.SormException;

public class PersistentObject
{
    /**
     * Maps byte, short, int and long and their wrappers to the wrapper's valueOf(String) method.
     */
    static HashMap valueOfMethods = new HashMap();
    /**
     * Zero or false for each of byte, short, int, long, boolean, double and float.
     */
    static HashMap primitivesDefaultValues;

    static
    {
        try
        {
            valueOfMethods.put(byte.class, Byte.class.getMethod("valueOf", String.class));
            valueOfMethods.put(short.class, Short.class.getMethod("valueOf", String.class));
            valueOfMethods.put(int.class, Integer.class.getMethod("valueOf", String.class));
            valueOfMethods.put(long.class, Long.class.getMethod("valueOf", String.class));

            valueOfMethods.put(Byte.class, Byte.class.getMethod("valueOf", String.class));
            valueOfMethods.put(Short.class, Short.class.getMethod("valueOf", String.class));
            valueOfMethods.put(Integer.class, Integer.class.getMethod("valueOf", String.class));
            valueOfMethods.put(Long.class, Long.class.getMethod("valueOf", String.class));
        }
        catch(NoSuchMethodException e)
        {
            // A missing method is only printed, and the map keeps the entries added before it.
            e.printStackTrace();
        }

        // The loop's update clause advances the iterator and makes each stored method accessible;
        // the body is empty.
        for(Iterator iterator = valueOfMethods.values().iterator(); iterator.hasNext(); ((Method) iterator.next()).setAccessible(true)) ;

        primitivesDefaultValues = new HashMap();
        primitivesDefaultValues.put(byte.class, (byte) 0);
        primitivesDefaultValues.put(short.class, (short) 0);
        primitivesDefaultValues.put(int.class, 0);
        primitivesDefaultValues.put(long.class, 0L);
        primitivesDefaultValues.put(boolean.class, false);
        primitivesDefaultValues.put(double.class, 0.0);
        primitivesDefaultValues.put(float.class, 0.0F);
    }


    /**
     * Strips the package from the class name: "tiny.lib.sorm.Note" becomes "Note". Primitive names
     * such as "int" are returned as they are, and a nested class keeps its '$' form, such as
     * "Outer$Inner".
     */
    static String simpleName(Class class1)
    {
        String s = class1.getName();
        if(!class1.isPrimitive())
        {
            int i = s.lastIndexOf('.');
            if(i >= 0)
               s = s.substring(i + 1);
        }
        return s;
    }

    /**
     * Synchronized, so concurrent first calls still build a single ItemMetadata per class; the
     * result is cached under both the Class and its name and reused afterwards.
     */
    public static synchronized ItemMetadata metadataOf(Class class1)
    {
        ItemMetadata itemMetaData = (ItemMetadata) itemsByClass.get(class1);
        if(itemMetaData == null)
        {
            itemMetaData = new ItemMetadata(class1);
            itemsByClass.put(class1, itemMetaData);
            itemsByClassName.put(class1.getName(), itemMetaData);
        }
        return itemMetaData;
    }

    protected PersistentObject()
    {
    }

    protected void onBeforeWrite()
    {
    }

    protected void onAfterLoad()
    {
    }

    /**
     * Wraps any failure in SormException, including the one thrown for an array whose component is
     * neither primitive, wrapper nor persistent.
     */
    public final PersistentObject copy()
    {
        PersistentObject result;
        try
        {
            ItemMetadata metadata = metadataOf(getClass());
            result = metadata.newInstance();
            // Plain fields are assigned directly, so a mutable object held in a plain field is
            // shared by the original and the copy.
            for(FieldInfo field : metadata.plainFields)
                field.setValue(result, field.getValue(this));

            for(FieldInfo field : metadata.arrayFields) {

                // Only primitive and wrapper arrays are duplicated element by element, and null
                // entries stay null in the new array.
                if(field.componentInfo.primitive || field.componentInfo.wrapper) {
                    Object value = field.getValue(this);
                    if (value == null) {
                        field.setValue(result, null);
                    } else {
                        int length = Array.getLength(value);
                        Object clone = Array.newInstance(field.componentType, length);
                        for (int i = 0; i < length; i++) {
                            Object elem = Array.get(value, i);
                            if (elem != null)
                                Array.set(clone, i, elem);
                        }
                        field.setValue(result, clone);
                    }
                }  else {
                    throw new SormException(String.format(
                            "Field '%s' of '%s' have non primitive array, copy failed", field.name, metadata.className));
                }
            }

            for(FieldInfo field : metadata.referenceFields) {
                PersistentObject obj = (PersistentObject) field.getValue(this);
                if(obj == null) {
                    field.setValue(result, null);
                    continue;
                }
                // Referenced objects are copied recursively through their own copy, which also
                // runs their onAfterLoad.
                field.setValue(result, obj.copy());
            }

            for(FieldInfo field : metadata.referenceArrayFields) {
                Object value = field.getValue(this);
                if(value == null) {
                    field.setValue(result, null);
                } else {
                    int length = Array.getLength(value);
                    Object clone = Array.newInstance(field.componentType, length);
                    for (int i = 0; i < length; i++) {
                        Object elem = Array.get(value, i);
                        if (elem == null) continue;
                        Array.set(clone, i, ((PersistentObject)elem).copy());
                    }
                    field.setValue(result, clone);
                }
            }
        } catch(Exception e) {
            throw new SormException("Error copy object " + getClass().getName(), e);
        }
        // Runs once all fields are set, as readFromParcel does after a parcel read.
        result.onAfterLoad();
        return result;
    }

    public final Parcel writeToParcel(Parcel parcel)
    {
        // Called before any field is read, so changes the hook makes to fields are the ones
        // written.
        onBeforeWrite();

        try {

            ItemMetadata metadata = metadataOf(getClass());
            // The class name goes first so readFromParcel can reject data written for another
            // class.
            parcel.writeString(metadata.className);
            for (FieldInfo field : metadata.plainFields)
                parcel.writeValue(field.getValue(this));

            for (FieldInfo field : metadata.arrayFields)
                parcel.writeValue(field.getValue(this));

            for (FieldInfo field : metadata.referenceFields) {

                PersistentObject obj = (PersistentObject) field.getValue(this);
                // Presence flag: 0 for null, or 1 followed by the nested object's own block, which
                // starts with its class name.
                parcel.writeInt(obj == null ? 0 : 1);
                if (obj != null) {
                    obj.writeToParcel(parcel);
                }
            }

            for (FieldInfo field : metadata.referenceArrayFields) {

                Object value = field.getValue(this);
                if (value == null) {
                    // -1 marks a null array, which readFromParcel tells apart from an empty array
                    // written with count 0.
                    parcel.writeInt(-1);
                } else {
                    int count = Array.getLength(value);
                    parcel.writeInt(count);
                    for (int i = 0; i < count; i++) {
                        PersistentObject elem = (PersistentObject) Array.get(value, i);
                        parcel.writeInt(elem == null ? 0 : 1);
                        if(elem != null) elem.writeToParcel(parcel);
                    }
                }
            }
        } catch(Exception e) {
            throw new SormException("Error writing object " + getClass().getName() + " to parcel", e);
        }
        return parcel;
    }

    /**
     * Loader passed to readValue when plain and array values are unmarshalled.
     */
    private static ClassLoader classLoader = ClassLoader.getSystemClassLoader();

    /**
     * Fills this instance in place rather than creating a new one; throws SormException when the
     * class name read first differs from this class or when any later step fails.
     */
    public final PersistentObject readFromParcel(Parcel parcel)
    {
        try {

            ItemMetadata metadata = metadataOf(getClass());

            String incomingClassName = parcel.readString();
            if (!metadata.className.equals(incomingClassName)) {
                throw new SormException("Restoring " + metadata.className + " but data is " + incomingClassName);
            }
            for (FieldInfo field : metadata.plainFields) {
                field.setValue(this, parcel.readValue(classLoader));
            }

            for (FieldInfo field : metadata.arrayFields) {
                field.setValue(this, parcel.readValue(classLoader));
            }

            for (FieldInfo field : metadata.referenceFields) {
                PersistentObject obj = null;
                if (parcel.readInt() != 0) {
                    // The nested instance is built from the field's declared type, and its own
                    // readFromParcel checks that the written class name matches.
                    obj = metadataOf(field.type).newInstance();
                    obj.readFromParcel(parcel);
                }
                field.setValue(this, obj);
            }

            for (FieldInfo field : metadata.referenceArrayFields) {

                int count = parcel.readInt();
                if (count < 0) {
                    field.setValue(this, null);
                } else {
                    Object objects = Array.newInstance(field.componentType, count);
                    for (int i = 0; i < count; i++) {
                        PersistentObject obj = null;
                        if (parcel.readInt() != 0) {
                            // Elements are created through field.getMetadata() for each presence
                            // flag of 1; a flag of 0 leaves the slot null.
                            obj = field.getMetadata().newInstance();
                            obj.readFromParcel(parcel);
                        }
                        Array.set(objects, i, obj);
                    }
                    field.setValue(this, objects);
                }
            }
        } catch(Exception e) {
            throw new SormException("Error reading object " + getClass().getName() + " from parcel", e);
        }
        onAfterLoad();
        return this;
    }

    /**
     * Builds "table@hash {name:value, ...}". Without full, a non-null array shows only
     * "name:[Type]" and a null one "name:[Type (null)]"; with full, arrays add their own hash,
     * "cnt=" and each element, and nested objects are described with the same flag. Errors while
     * reading fields are printed, and the text built so far is still returned.
     */
    private String describe(boolean full)
    {
        StringBuilder result = new StringBuilder();
        ItemMetadata metadata = metadataOf(getClass());
        result.append(metadata.tableName).append("@").
                          append(Integer.toHexString(hashCode()));
        boolean commit = metadata.plainFields.length > 0 || metadata.arrayFields.length > 0 ||
                metadata.referenceFields.length > 0 || metadata.referenceArrayFields.length > 0;
        // A class with no persisted fields is described by the header alone, such as "Note@1f".
        if (!commit) {
            return result.toString();
        }
        result.append(" {");

        try {
            for(FieldInfo field : metadata.plainFields) {
                result.append(String.format("%s:%s, ", field.name, field.getValue(this)));
            }

            for(FieldInfo field : metadata.arrayFields) {
                Object value = field.getValue(this);
                result.append(String.format("%s:[%s", field.name, simpleName(field.componentType)));
                if(value == null || !full) {
                    if(value == null) result.append(" (null)");
                } else {
                    result.append('@').append(Integer.toHexString(value.hashCode()));
                    int count = Array.getLength(value);
                    result.append(" cnt=").append(count).append(" ");
                    for(int i = 0; i < count; i++) {
                        if(i > 0) result.append(", ");
                        Object o = Array.get(value, i);
                        result.append(o == null ? "(null)" : o.toString());
                    }
                    result.append("], ");
                    continue;
                }
                result.append("], ");
            }

            for(FieldInfo field : metadata.referenceFields) {
                PersistentObject obj = (PersistentObject)field.getValue(this);
                result.append(String.format("%s:%s, ",
                        field.name, obj == null ? "(null)" : obj.describe(full)));
            }

            for(FieldInfo field : metadata.referenceArrayFields) {
                Object value = field.getValue(this);
                result.append(String.format("%s:[%s", field.name, simpleName(field.componentType)));
                if(value == null || !full) {
                    if(value == null) result.append(" (null)");
                } else {
                    result.append('@').append(Integer.toHexString(value.hashCode()));
                    int count = Array.getLength(value);
                    result.append(" cnt=").append(count).append(" ");
                    for(int i = 0; i < count; i++) {
                        if(i > 0) result.append(", ");
                        PersistentObject field2 = (PersistentObject) Array.get(value, i);
                        result.append(field2 == null ? "(null)" : field2.describe(full));
                    }
                    result.append("], ");
                    continue;
                }
                result.append("], ");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Removes the ", " left after the last entry before the closing brace is added.
        result.delete(result.length() - 2, result.length());
        return result.append("}").toString();
    }

    @Override
    public String toString()
    {
        // Uses the short form, so array contents are not listed.
        return describe(false);
    }

    /**
     * Filled only by metadataOf and created in the static block below.
     */
    private static HashMap itemsByClass;
    private static HashMap itemsByClassName;

    static
    {
        // This block runs after the first static initializer in textual order; that initializer
        // never touches these maps.
        itemsByClass = new HashMap();
        itemsByClassName = new HashMap();
    }
}

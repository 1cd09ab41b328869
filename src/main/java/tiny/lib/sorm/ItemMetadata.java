/*
 * Collects, once per persistent class, the reflective data the persistence code works from: a
 * no-argument constructor, the table name and the persisted fields sorted into four buckets.
 * Fields are gathered from the topmost superclass below PersistentObject down to the class itself,
 * and each field goes into the reference, reference-array, array or plain bucket. allFields joins
 * the buckets as plain, array, reference, reference-array, the same order PersistentObject walks
 * when copying and parcelling.
 */
package tiny.lib.sorm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Stack;

import tiny.lib.misc.utils.StringUtils;

import unnamed.Column;
import unnamed.SormException;
import unnamed.Table;
import unnamed.Transient;

public final class ItemMetadata // final
{

	/**
	 * Throws SormException when neither lookup finds a no-argument constructor.
	 */
	public ItemMetadata(Class class1) {
        Constructor tmp;
        try {
            // getDeclaredConstructor finds a no-argument constructor of any visibility, and
            // getConstructor is tried only if that fails; setAccessible below lets newInstance
            // call a non-public one.
            tmp = class1.getDeclaredConstructor();
        } catch (Exception e) {
            try {
                tmp = class1.getConstructor();
            } catch (Exception e2) {
                throw new SormException("Can't find " + class1.getName() + "<init>()", e2);
            }
        }
        constructor = tmp;
        constructor.setAccessible(true);
        className = class1.getName();
        ArrayList plainFields = new ArrayList();
        ArrayList arrayFields = new ArrayList();
        ArrayList referenceFields = new ArrayList();
        ArrayList referenceArrayFields = new ArrayList();

        Table table = (Table) class1.getAnnotation(Table.class);
        String _tableName = table != null ? table.name() : null;
        // A missing @Table, or one whose name is empty, falls back to simpleName, so class
        // a.b.Note maps to table "Note".
        tableName = StringUtils.isEmpty((CharSequence) _tableName) ? PersistentObject.simpleName(class1) : _tableName;

        // Pushing from the class upward and popping afterwards handles superclasses first; the
        // walk stops before PersistentObject and Object, so their fields are never collected.
        Stack classChain = new Stack(); {
            Class c = class1;
            while (c != null && c != PersistentObject.class && c != Object.class) {
                classChain.push(c);
                c = c.getSuperclass();
            }
        }
        while (!classChain.empty()) {

            Class clz = (Class) classChain.pop();
            Table tbl = (Table) clz.getAnnotation(Table.class);
            // Each class decides by its own @Table. With inheritFields, every field except
            // @Transient ones is persisted; otherwise only @Column fields are. Final and
            // static fields are always skipped.
            boolean inheritFields = (tbl != null) && tbl.inheritFields();
            java.lang.reflect.Field[] fields = clz.getDeclaredFields();
            for (java.lang.reflect.Field field1 : fields) {
                if ((inheritFields && field1.isAnnotationPresent(Transient.class)) ||
                        (!inheritFields && !field1.isAnnotationPresent(Column.class)) ||
                        Modifier.isFinal(field1.getModifiers()) || Modifier.isStatic(field1.getModifiers())) {
                    continue;
                }
                FieldInfo metadata = new FieldInfo(field1);
                // The checks run in this order, so a field flagged persistent is a reference
                // whatever its other flags; arrays are split on whether their component type is
                // persistent.
                if (metadata.persistent) {
                    referenceFields.add(metadata);
                } else if (metadata.type.isArray() && metadata.componentIsPersistent) {
                    referenceArrayFields.add(metadata);
                } else if (metadata.type.isArray()) {
                    arrayFields.add(metadata);
                } else {
                    plainFields.add(metadata);
                }
            }
        }

        this.plainFields = new FieldInfo[plainFields.size()];
        plainFields.toArray(this.plainFields);

        this.arrayFields = new FieldInfo[arrayFields.size()];
        arrayFields.toArray(this.arrayFields);

        this.referenceFields = new FieldInfo[referenceFields.size()];
        referenceFields.toArray(this.referenceFields);

        this.referenceArrayFields = new FieldInfo[referenceArrayFields.size()];
        referenceArrayFields.toArray(this.referenceArrayFields);
	}

	/**
	 * Builds a new array on each call, so callers may change it without touching the buckets.
	 */
	public final FieldInfo[] allFields()
	{
		FieldInfo fields[] = new FieldInfo[plainFields.length + arrayFields.length + referenceFields.length + referenceArrayFields.length];
		int offset = 0;
		System.arraycopy(plainFields, 0, fields, offset, plainFields.length);
		offset += plainFields.length;
		System.arraycopy(arrayFields, 0, fields, offset, arrayFields.length);
		offset += arrayFields.length;
		System.arraycopy(referenceFields, 0, fields, offset, referenceFields.length);
		offset += referenceFields.length;
		System.arraycopy(referenceArrayFields, 0, fields, offset, referenceArrayFields.length);
		return fields;
	}

	public final PersistentObject newInstance()
	{
		try
		{
			// Any failure, including an exception thrown by the constructor itself, surfaces as a
			// RuntimeException wrapping the cause.
			return (PersistentObject) constructor.newInstance();
		}
		catch(Exception exception)
		{
			throw new RuntimeException("call to <init>() failed", exception);
		}
	}

	public final String className;
	public final Constructor constructor;
	public final String tableName;
    /**
     * Within one class, each bucket keeps the order getDeclaredFields returned, with superclass
     * fields ahead of subclass fields.
     */
    public final FieldInfo plainFields[];
    public final FieldInfo arrayFields[];
    public final FieldInfo referenceFields[];
    public final FieldInfo referenceArrayFields[];
}

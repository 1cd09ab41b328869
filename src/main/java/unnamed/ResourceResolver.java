/*
 * Fills public static int fields of resource-holder classes with ids looked up by name at runtime.
 * Each holder calls resolveResources from its static initialiser, so the ids are set before any
 * field is read. For each field, the class's simple name and the optionally prefixed field name go
 * to ResourceUtils.getIdentifier. When that finds nothing, the lookup is retried with the name
 * from a ResourceName annotation on the field or else on the class.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.ResourceUtils;
import tiny.lib.misc.utils.StringUtils;

public class ResourceResolver {

    /**
     * Simple names of classes already processed, so each class name is resolved at most once per
     * process.
     */
    private static final HashSet resolvedClasses = new HashSet();

    protected static void resolveResources(Class c, String prefix) {
        String className = c.getSimpleName();
        if (!resolvedClasses.contains(className)) {
            boolean withPrefix;
            Field[] fields = c.getDeclaredFields();
            // The prefix is used only when StringUtils reports it non-empty; otherwise field names
            // are looked up unchanged.
            withPrefix = (!StringUtils.isEmpty((CharSequence) prefix));
            if (fields != null && fields.length > 0) {
                Field[] fieldArray = fields;
                int i = fieldArray.length;
                for (int j = 0; j < i; j++) {
                    Field f = fieldArray[j];
                    if (f != null) {
                        f.setAccessible(true);
                        int m = f.getModifiers();
                        // Only public static int fields qualify, since f.set(null, ...) needs a
                        // static target; fields of any other kind are left alone.
                        if (int.class.equals(f.getType())
                                && Modifier.isPublic(m) && Modifier.isStatic(m)) {
                            try {
                                String fieldName = f.getName();
                                if (withPrefix) {
                                    fieldName = prefix + fieldName;
                                }
                                int resId = ResourceUtils.getIdentifier(App.getContext(), className, fieldName);
                                // The code treats 0 as no match, so the field keeps its prior
                                // value unless the annotated fallback succeeds.
                                if (resId != 0) {
                                    f.set(null, resId);
                                }
                                else {
                                    // try annotation
                                    ResourceName fieldAnnotation;
                                    // A field-level annotation wins over the class one. For
                                    // example, every unresolved field in DrawableResources retries
                                    // with default_img, since none carries its own annotation.
                                    fieldAnnotation = (ResourceName)f.getAnnotation(ResourceName.class);
                                    if (fieldAnnotation == null) {
                                        // fall back to the class annotation
                                        fieldAnnotation = (ResourceName)c.getAnnotation(ResourceName.class);
                                    }
                                    if (fieldAnnotation != null) {
                                        String name = fieldAnnotation.name();
                                        if (!StringUtils.isEmpty((CharSequence) name)) {
                                            resId = ResourceUtils.getIdentifier(App.getContext(), className, name);
                                            // If the annotated name also yields 0, the field stays
                                            // unset and no warning is logged.
                                            if (resId != 0) {
                                                f.set(null, resId);
                                            }
                                        }
                                    }
                                    else {
                                        Logger.warn("DynamicResourceHelper.resolveResources(): failed to resolve resource id for \"%s.%s\"", className, fieldName);
                                    }
                                }
                            }
                            catch (IllegalAccessException iAE) {
                                Logger.error("DynamicResourceHelper.resolveResources(): failed to assign resource",iAE);
                            }
                        }
                    }
                }
            }
            // The class is marked done even when some fields failed, so later calls do not retry
            // them.
            resolvedClasses.add(className);
        }
    }

}

/*
 * Writes a short identity label for any object into a StringBuilder: a class name, an opening
 * brace and the object's identity hash in hexadecimal.
 */
package unnamed;

public final class DebugUtils {
	public static void appendDescription(Object o, StringBuilder sb) {
		if (o == null) {
			sb.append("null");
		}
		else {
			String name = o.getClass().getSimpleName();
			// Anonymous classes have an empty simple name, so the full name is used and cut after
			// its last dot.
			if (name == null || name.length() <= 0) {
				name = o.getClass().getName();
				int end = name.lastIndexOf('.');
				if (end > 0)
					name = name.substring(end + 1);
			}

			sb.append(name).append('{');

			sb.append(Integer.toHexString(System.identityHashCode(o)));
		}
	}
}

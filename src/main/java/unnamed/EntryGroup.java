/*
 * Holds a named group with two mutable lists, entries and details, plus two flags and an index,
 * and renders the group and both lists as a multi-line text report.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EntryGroup {
	public final String name;
	public final List entries;
	public final List details;
	public boolean active = false;
	public boolean visible = false;
	/**
	 * Starts at -1 until a caller sets it.
	 */
	public int index = -1;

	public EntryGroup(String name) {
		this.name = name;
		this.entries = new ArrayList();
		this.details = new ArrayList();
	}

	/**
	 * Builds three lines joined by the platform line separator: the default toString, then the
	 * entries, then the details, each printed like "[a, b]".
	 */
	public final String toReport() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.toString()).append(System.getProperty("line.separator"));
		sb.append(Arrays.toString(this.entries.toArray())).append(System.getProperty("line.separator"));
		sb.append(Arrays.toString(this.details.toArray()));
		return sb.toString();
	}

}

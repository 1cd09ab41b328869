/*
 * Single callback for applying an update; TextImageLayout forwards these to each of its items.
 */
package unnamed;

public interface Updatable {
	void apply();
}

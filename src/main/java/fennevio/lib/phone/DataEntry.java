/*
 * Abstract base for a labeled byte payload with hash, done flag and creation time.
 */
package fennevio.lib.phone;

abstract class DataEntry {
	public String label;
	public boolean done;
	public final long createdAt = System.currentTimeMillis();
	public byte[] data;
	public String hash;

	public DataEntry() {
	}
}

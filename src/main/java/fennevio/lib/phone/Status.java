/*
 * Four-state status: none, complete, pending or failed.
 */
package fennevio.lib.phone;

public enum Status {
	None,
	Complete,
	Pending,
	Failed
}

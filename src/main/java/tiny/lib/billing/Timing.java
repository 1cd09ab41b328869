/*
 * Holds UNSET, -1, which BillingSupportCheck returns from sendRequest.
 */
package tiny.lib.billing;

final class Timing {
	public static long UNSET = -1;
}

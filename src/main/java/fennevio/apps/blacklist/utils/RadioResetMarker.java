/*
 * Command listener with no members of its own, passed by resetRadio.
 */
package fennevio.apps.blacklist.utils;

import fennevio.lib.phone.CommandListener;

final class RadioResetMarker
        implements CommandListener {
}

/*
 * Simple holder pairing a text value with an enabled flag.
 */
package fennevio.apps.blacklist.ui.renderers;

final class TextOption
{
    boolean enabled;
    String text;
}

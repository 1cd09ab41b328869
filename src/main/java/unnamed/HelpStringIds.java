/*
 * Names four int constants; being compile-time constants, they are copied into each class that
 * reads them.
 */
package unnamed;

public final class HelpStringIds {
    public static final int about = 2131099648;
    public static final int head_appendix = 2131099659;
    public static final int help_not_found = 2131099660;
    public static final int license_text = 2131099663;
}

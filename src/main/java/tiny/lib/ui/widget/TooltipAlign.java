package tiny.lib.ui.widget;

/**
 * For a CenterFloating tip: at the top or the bottom of the anchor.
 */
public enum TooltipAlign {
    Top, Bottom
}

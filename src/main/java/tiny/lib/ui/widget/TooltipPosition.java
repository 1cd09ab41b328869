package tiny.lib.ui.widget;

/**
 * Where a tip stands against its anchor: Up* below it (arrow up; UpRight at its right edge),
 * DownFloating above it, CenterFloating over it.
 */
public enum TooltipPosition {
    UpRight, UpFloating, DownFloating, CenterFloating
}

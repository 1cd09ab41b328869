package fennevio.apps.blacklist.ui.controls;

/**
 * The grid an IconsPanel lays its icons out in: rows by columns, and for each cell (column by
 * column) the index of the icon it shows, -1 for an empty cell.
 */
final class IconLayout
{
    final int rows;
    final int columns;
    final int[] indices;

    IconLayout(final int rows, final int columns, final int... indices)
    {
        this.rows = rows;
        this.columns = columns;
        this.indices = indices;
    }
}

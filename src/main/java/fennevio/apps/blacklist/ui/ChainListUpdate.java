/*
 * Pairs a ChainChangeListener with a list of items, both held as given.
 */
package fennevio.apps.blacklist.ui;

import java.util.ArrayList;

  final class ChainListUpdate {

    final ChainChangeListener listener;
    ArrayList items;

    public ChainListUpdate(ChainChangeListener parent, ArrayList list_)
    {
      listener = parent;
      items = list_;
    }
  }

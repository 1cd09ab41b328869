package unnamed;

import java.util.HashMap;

/**
 * What the renderers of one screen share: the values their workers looked up (contacts by number
 * and the like), so that each page of a pager does not look them up again. Each value keeps the
 * generation it was stored in; refresh() makes every value stale.
 */
public final class RendererContext
{
    final HashMap values = new HashMap();
    final HashMap generations = new HashMap();
    int generation;

    final synchronized void put(final Object key, final Object value)
    {
        values.put(key, value);
        generations.put(key, generation);
    }

    final synchronized Object get(final Object key)
    {
        return values.get(key);
    }

    final synchronized boolean contains(final Object key)
    {
        return values.containsKey(key);
    }

    final synchronized boolean isStale(final Object key)
    {
        final Object stored = generations.get(key);
        return stored == null || ((Integer) stored) != generation;
    }

    final synchronized void remove(final Object key)
    {
        values.remove(key);
        generations.remove(key);
    }

    final synchronized void refresh()
    {
        generation++;
    }

    final synchronized void clear()
    {
        values.clear();
        generations.clear();
    }
}

package tiny.lib.misc.utils;

import java.util.ArrayList;

/**
 * Keeps observers and tells each one of a change, on the thread that made the change.
 */
public final class ObservableHelper {
    private final ArrayList<Observer> observers = new ArrayList<Observer>();

    public final void addObserver(Observer observer) {
        synchronized (observers) {
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    public final void removeObserver(Observer observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public final void notifyAdded(Object item) {
        notifyObservers(ChangeType.Insert);
    }

    public final void notifyChanged(Object item) {
        notifyObservers(ChangeType.Update);
    }

    public final void notifyRemoved(Object item) {
        notifyObservers(ChangeType.Delete);
    }

    private void notifyObservers(ChangeType type) {
        final Observer[] copy;
        synchronized (observers) {
            copy = observers.toArray(new Observer[observers.size()]);
        }
        for (Observer observer : copy)
            observer.onDataChanged(type);
    }
}

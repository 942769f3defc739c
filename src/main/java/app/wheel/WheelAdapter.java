/*
 * Gives the item count and index-based access to the items shown.
 */
package app.wheel;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}

/*
 * Lets an item supply its own display label text.
 */
package app.wheel;

public interface LabelProvider {
    String getLabel();
}

package app.callback;

/**
 * Marker for MVP views (activities and fragments that own a presenter).
 */
public interface BaseView {
}

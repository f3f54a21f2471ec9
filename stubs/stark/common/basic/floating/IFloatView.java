/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.floating;

/**
 * A view floating over other apps.
 */
public interface IFloatView {
    void show();

    void hide();
}

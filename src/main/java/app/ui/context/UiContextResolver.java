/*
 * Walks a context's wrapper chain to the nearest Activity or InputMethodService and returns the
 * first one it meets.
 */
package app.ui.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import org.jetbrains.annotations.NotNull;

public final class UiContextResolver {

    @NotNull
    public static final UiContextResolver INSTANCE = new UiContextResolver();

    @NotNull
    public final Context findUiContext(@NotNull Context context) {
        Context current = context;
        // A context that is not a ContextWrapper, including the argument itself, ends the loop and
        // reaches the throw.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return current;
            }

            if (current instanceof android.inputmethodservice.InputMethodService) {
                return current;
            }

            ContextWrapper wrapper = (ContextWrapper) current;
            Context base = wrapper.getBaseContext();
            // A wrapper with no base ends the walk, which then reaches the throw, since it is
            // neither kind.
            if (base == null) {
                break;
            }
            current = base;
        }

        throw new IllegalArgumentException("Context " + context + " is not a UiContext");
    }
}

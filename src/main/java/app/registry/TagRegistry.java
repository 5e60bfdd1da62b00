/*
 * Holds one shared, insertion-ordered set of tag strings. getTags returns that same live set, so a
 * change made through it is seen by every reader.
 */
package app.registry;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class TagRegistry {

    // 所有注册的 tags
    @NotNull
    public static final Set<String> tags = new LinkedHashSet<>();

    /**
     * 获取所有注册的 tags
     * @return tag 集合
     */
    @NotNull
    public static final Set<String> getTags() {
        return tags;
    }

}

/*
 * Holds one shared, insertion-ordered set of tag strings. getTags returns that same live set, so a
 * change made through it is seen by every reader.
 */
package app.registry;

import java.util.LinkedHashSet;
import java.util.Set;

import sf.l_2;

public final class TagRegistry {

    // 所有注册的 tags
    @l_2
    public static final Set<String> tags = new LinkedHashSet<>();

    /**
     * 获取所有注册的 tags
     * @return tag 集合
     */
    @l_2
    public static final Set<String> getTags() {
        return tags;
    }

}

// Stand-in for SignLink's variable registry: a variable is made on first use.
package com.bergerkiller.bukkit.sl.API;

import java.util.HashMap;
import java.util.Map;

public class Variables {
    private static final Map<String, Variable> variables = new HashMap<>();

    public static Variable get(String name) {
        return variables.computeIfAbsent(name, Variable::new);
    }
}

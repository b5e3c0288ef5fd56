/*
 * Holds the SDK modules by name in one instance, which Framework.init creates through start;
 * getInstance returns null before that. Each module is initialised and then stored. A module whose
 * name matches an earlier one replaces it.
 */
package com.tencent.ysdk.module;

import com.tencent.ysdk.module.icon.impl.IconModule;

import java.util.HashMap;

public class ModuleManager
{
    private static ModuleManager instance = null;
    private final HashMap<String, BaseModule> modules = new HashMap<String, BaseModule>();

    /**
     * null until the Framework starts the modules.
     */
    public static ModuleManager getInstance()
    {
        return instance;
    }

    /**
     * Creates and inits the modules once.
     */
    public static synchronized void start()
    {
        if (instance == null) {
            ModuleManager manager = new ModuleManager();
            manager.add(new IconModule());
            // The instance is assigned only after its modules are added and initialised.
            instance = manager;
        }
    }

    private void add(BaseModule module)
    {
        module.init();
        // Stores the module under the name it holds after init, so init has to set that name.
        modules.put(module.name, module);
    }

    public BaseModule getModule(String name)
    {
        return modules.get(name);
    }
}

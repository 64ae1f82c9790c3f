// Stand-in for the framework's shared names (not served by any registry).
package com.mellerel.framework;

public class MelleRelPublicVariables {

    /** Name of the framework's config file in the game's assets. */
    public static final String OS_CONFIG = "os_config.json";
}
